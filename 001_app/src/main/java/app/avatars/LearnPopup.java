/*
 * Shows a help popup built from /learnpopup.menuex, kept as one shared instance. Its found
 * controls are a header form, an info box whose text updateMessage picks from GameData.layoutMode,
 * and a label set once to text 103. Only the two button images are needed; they go in cache slots
 * 1 and 2 with the text renderer as frame 0. onHidden releases them and clears the cache, and
 * updateMessage reloads them first.
 */
package app.avatars;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import app.controls.ButtonItem;
import app.ui.controls.TextLabel;
import com.garlevel.gtantra.GTantra;
import app.lang.LanguageManager;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;

public final class LearnPopup
{
	private static LearnPopup instance= null;

	private Form header;
	private TextLabel actionGroup;
	private Form form;
	private ButtonItem infoBox;

	public final Form getForm()
	{
		return form;
	}

    public LearnPopup()
    {
		releaseResources();

		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
		ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
		
		try
		{
			String data= "/learnpopup.menuex";

			form= ControlUtils.loadMenu(GTantra.getFileByteData(data), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);

			header= (Form)ControlUtils.findById(form, 3);

			infoBox= (ButtonItem)ControlUtils.findById(form, 1);

			actionGroup= (TextLabel)ControlUtils.findById(form, 2);
			actionGroup.setText(LanguageManager.getInstance().getText(103));
			actionGroup.setAlignment(2);

			form.setListener(new MenuKeyListener(this));
		}
		catch(Exception exception)
		{
			// A loading failure is only printed. Fields assigned before it stay set and the rest
			// stay null.
			exception.printStackTrace();
		}
    }
	
	public static LearnPopup getInstance()
	{
		if(instance== null)
			instance= new LearnPopup();
		return instance;
	}	
	
	public final void updateMessage()
	{
		releaseResources();
		
		// Layouts other than -1, 9 and 10 drop the background and use custom colours.
		if(GameData.layoutMode!= -1 && GameData.layoutMode!= 10 && GameData.layoutMode!= 9)
		{
			form.setBackground((Image)null);

			// These colours stay on the header; no branch below sets them back when the mode later
			// returns to -1, 9 or 10.
			header.setBorderColor(16043651);
			header.setFillColor(14442504);
			header.setSelectedBorderColor(16043651);
			header.setSelectedFillColor(14442504);
		}

		infoBox.setHorizontalPadding(1);
		infoBox.setVerticalPadding(1);

		// Each mode shows a heading text, a blank line and a body text. For example, mode 3 gives
		// text 122, an empty line, then text 72. Modes 1 and 2 share heading 121, mode 9 uses a
		// single line break, and mode 10 adds text 132 on a third line. A mode outside -1 to 10
		// keeps the previous text.
		switch(GameData.layoutMode)
		{
			case -1:
				// Modes -1, 9 and 10 load the menu image if needed and set it as the background
				// again, replacing a null set by another mode.
				if(GameData.menuImage.isNull())
					GameData.menuImage.load();
				form.setBackground(GameData.menuImage.getImage());
				infoBox.setText(LanguageManager.getInstance().getText(130)+ "\n\n"+
						LanguageManager.getInstance().getText(68));

				break;

			case 0:
				infoBox.setText(LanguageManager.getInstance().getText(120)+ "\n\n"+
						LanguageManager.getInstance().getText(69));

				break;

			case 1:
				infoBox.setText(LanguageManager.getInstance().getText(121)+ "\n\n"+
						LanguageManager.getInstance().getText(70));

				break;

			case 2:
				infoBox.setText(LanguageManager.getInstance().getText(121)+ "\n\n"+
						LanguageManager.getInstance().getText(71));

				break;

			case 3:
				infoBox.setText(LanguageManager.getInstance().getText(122)+ "\n\n"+
						LanguageManager.getInstance().getText(72));

				break;

			case 4:
				infoBox.setText(LanguageManager.getInstance().getText(123)+ "\n\n"+
						LanguageManager.getInstance().getText(73));

				break;

			case 5:
				infoBox.setText(LanguageManager.getInstance().getText(124)+ "\n\n"+
						LanguageManager.getInstance().getText(74));

				break;

			case 6:
				infoBox.setText(LanguageManager.getInstance().getText(125)+ "\n\n"+
						LanguageManager.getInstance().getText(75));

				break;

			case 7:
				infoBox.setText(LanguageManager.getInstance().getText(126)+ "\n\n"+
						LanguageManager.getInstance().getText(76));

				break;

			case 8:
				infoBox.setText(LanguageManager.getInstance().getText(127)+ "\n\n"+
						LanguageManager.getInstance().getText(77));

				break;

			case 9:
				if(GameData.menuImage.isNull())
					GameData.menuImage.load();
				form.setBackground(GameData.menuImage.getImage());
				infoBox.setText(LanguageManager.getInstance().getText(128)+ "\n"+
						LanguageManager.getInstance().getText(78));

				break;

			case 10:
				if(GameData.menuImage.isNull())
					GameData.menuImage.load();
				form.setBackground(GameData.menuImage.getImage());
				infoBox.setText(LanguageManager.getInstance().getText(129)+ "\n\n"+
						LanguageManager.getInstance().getText(79)+ "\n"+
						LanguageManager.getInstance().getText(132));
		}
	}

	public final void paint(Graphics g)
	{
		form.paint(g);
	}

	private static void releaseResources()
	{
		if(GameData.buttonImage.isNull())
			GameData.buttonImage.load();
		if(GameData.buttonSelectionImage.isNull())
			GameData.buttonSelectionImage.load();
		
		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		// Store slots 1-2 hold the button images loaded above, the same ones the constructor
		// put there.
		ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
		ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
	}
	
	static void onHidden(LearnPopup option)
	{
		// Only the button images are released; menuImage, loaded for modes -1, 9 and 10, stays
		// loaded.
		if(!GameData.buttonImage.isNull())
			GameData.buttonImage.release();
		if(!GameData.buttonSelectionImage.isNull())
			GameData.buttonSelectionImage.release();

		ResourceCache.getInstance().clear();
	}
}
