/*
 * Builds the main menu form from /mainmenu.menuex and keeps one shared instance. Nine images fill
 * ResourceCache slots 0 to 8, with the text renderer as frame 0, before the layout is loaded. A
 * toggle control mirrors SoundServer's selected index, and its height pushes down the options list
 * and one label. loadOptionTexts releases the sound, sound-off, info and exit icons. refresh
 * reloads every missing image and re-reads the toggle, so it must run before the menu is drawn
 * again.
 */
package app.avatars;

import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import app.controls.Button;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;
import com.garlevel.gtantra.GTantra;
import app.lang.LanguageManager;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;
import com.garlevel.util.SoundServer;

public final class MainMenu
{
	private Form form;
	private Button optionsList;	
	private ToggleIconControl playerInfo;
	private static MainMenu instance= null;

    public MainMenu()
    {
		// This loads any missing image and fills the cache; the block below clears the cache and
		// repeats the same slots.
		releaseResources();

		try
		{
			ResourceCache.getInstance().clear();
			ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
			
			if(GameData.menuImage.isNull())
				GameData.menuImage.load();
			ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());

			ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
			ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
			ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
			ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
			ResourceCache.getInstance().putImage(5, GameData.soundIconImage.getImage());
			ResourceCache.getInstance().putImage(6, GameData.soundOffIconImage.getImage());
			ResourceCache.getInstance().putImage(7, GameData.infoIconImage.getImage());
			ResourceCache.getInstance().putImage(8, GameData.exitIconImage.getImage());

			String data= "/mainmenu.menuex";

			form= ControlUtils.loadMenu(GTantra.getFileByteData(data), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);

			playerInfo = (ToggleIconControl) ControlUtils.findById(form, 11);
			// The toggle starts at SoundServer's current index, so it matches SoundServer when the
			// menu is built.
			playerInfo.setSelectedIndex(SoundServer.getInstance().getSelectedIndex());

			optionsList = (Button) ControlUtils.findById(form, 12);
			// Both the list's top padding and label 5's top margin equal the toggle's height; a
			// toggle 30 high gives 30 for each.
			optionsList.setTopPadding(playerInfo.getHeight());

			TextLabel textItem1 = (TextLabel) ControlUtils.findById(form, 5);
			textItem1.setText(LanguageManager.getInstance().getText(92));
			textItem1.setTopMargin(playerInfo.getHeight());

			TextLabel label= (TextLabel)ControlUtils.findById(form, 6);
			label.setText(LanguageManager.getInstance().getText(89));

			label= (TextLabel)ControlUtils.findById(form, 7);
			label.setText(LanguageManager.getInstance().getText(90));

			label= (TextLabel)ControlUtils.findById(form, 13);
			label.setText(LanguageManager.getInstance().getText(91));

			// Outside touch mode the options list starts hidden; refresh later makes it
			// visible in both modes.
			if(!GameData.isTouchMode)
				optionsList.setVisible(false);
			else
				optionsList.setVisible(true);
			// Layout runs after the padding, margin and visibility changes, so it places controls
			// with them applied.
			ControlUtils.layout(form);
			
			form.setListener(new MenuActionListener2(this));
		}
		catch(Exception exception)
		{
			// Failures are only printed, so a partly built instance is still cached by
			// getInstance.
			exception.printStackTrace();
		}
    }
	
	public static MainMenu getInstance()
	{
		if(instance== null)
			instance= new MainMenu();
		return instance;
	}	
	
	public final Form getForm()
	{
		return form;
	}	

	private static void releaseResources()
	{
		if(GameData.buttonImage.isNull())
			GameData.buttonImage.load();
		if(GameData.buttonSelectionImage.isNull())
			GameData.buttonSelectionImage.load();
		if(GameData.buttonSmallImage.isNull())
			GameData.buttonSmallImage.load();
		if(GameData.selectIconImage.isNull())
			GameData.selectIconImage.load();
		if(GameData.soundIconImage.isNull())
			GameData.soundIconImage.load();
		if(GameData.soundOffIconImage.isNull())
			GameData.soundOffIconImage.load();
		if(GameData.infoIconImage.isNull())
			GameData.infoIconImage.load();
		if(GameData.exitIconImage.isNull())
			GameData.exitIconImage.load();
		if(GameData.menuImage.isNull())
			GameData.menuImage.load();
		
		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
		ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
		ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
		ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
		ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
		ResourceCache.getInstance().putImage(5, GameData.soundIconImage.getImage());
		ResourceCache.getInstance().putImage(6, GameData.soundOffIconImage.getImage());
		ResourceCache.getInstance().putImage(7, GameData.infoIconImage.getImage());
		ResourceCache.getInstance().putImage(8, GameData.exitIconImage.getImage());
	}
	
	public static void loadOptionTexts()
	{
		// Releases only the sound, sound-off, info and exit icons. The button, selection, small
		// button, select icon and menu images stay loaded.
		if(!GameData.soundIconImage.isNull())
			GameData.soundIconImage.release();
		if(!GameData.soundOffIconImage.isNull())
			GameData.soundOffIconImage.release();
		if(!GameData.infoIconImage.isNull())
			GameData.infoIconImage.release();
		if(!GameData.exitIconImage.isNull())
			GameData.exitIconImage.release();
	}

	public final void refresh() 
	{
		releaseResources();
		// The toggle is read again from SoundServer because the value may have changed while
		// another screen was shown.
		playerInfo.setSelectedIndex(SoundServer.getInstance().getSelectedIndex());
		if(!GameData.isTouchMode)
			optionsList.setVisible(true);
		else
			optionsList.setVisible(true);
	}

	public static void handleKey(int menuStartZeroMoves) 
	{	
		// The argument is tested as a key code; only the right softkey acts, switching the canvas
		// to screen state 36.
		if(Util.isRightSoftkeyPressed(menuStartZeroMoves))
			BackgammonCanvas.getInstance().setScreenState(36);
	}
}
