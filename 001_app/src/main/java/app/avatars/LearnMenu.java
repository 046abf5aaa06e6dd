/*
 * Builds the learn menu form from /learnmenu.menuex and keeps one shared instance. Missing images
 * are loaded and registered in ResourceCache slots 0 to 4 and 8, with the text renderer as frame
 * 0. Key presses go to the form, and the right softkey switches the canvas to screen state 7.
 * onHidden releases the back icon and empties the cache, so refresh must run before the menu is
 * shown again to reload it and refill the slots.
 */
package app.avatars;

import javax.microedition.lcdui.Graphics;

import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import app.controls.Button;
import app.ui.controls.TextLabel;
import com.garlevel.gtantra.GTantra;
import app.lang.LanguageManager;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;

public final class LearnMenu
{
	private Button list;
	private Form form;
	private static LearnMenu instance= null;

	public LearnMenu()
    {
		// This loads any missing image and fills the cache. The block below clears and refills the
		// same slots again before loadMenu runs.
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
			ResourceCache.getInstance().putImage(8, GameData.backIconImage.getImage());

			String data= "/learnmenu.menuex";

			form= ControlUtils.loadMenu(GTantra.getFileByteData(data), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);

			// Controls 6 and 7 are labels that receive language texts 133 and 134. Control 12 is
			// kept as the list button that refresh makes visible again.
			Object [] controls= new Object[3];
			controls[0]= ControlUtils.findById(form, 6);
			((TextLabel)controls[0]).setText(LanguageManager.getInstance().getText(133));
			controls[1]= ControlUtils.findById(form, 7);
			((TextLabel)controls[1]).setText(LanguageManager.getInstance().getText(134));
			controls[2]= ControlUtils.findById(form, 12);
			list= (Button)controls[2];

			form.setListener(new GameModeListener(this));
        }
		catch(Exception exception)
		{
			// A failure anywhere in loading is printed and not rethrown, so getInstance still
			// caches this instance with whatever fields were set.
			exception.printStackTrace();
		}
    }
	
	public static LearnMenu getInstance()
	{
		if(instance== null)
			instance= new LearnMenu();
		return instance;
	}
	
	public final Form getForm()
	{
		return form;
	}	

	public final void handleCommand(int keyCode, int gameAction)
    {
		// The form receives every key, including the right softkey, before the screen state is
		// switched.
		form.keyPressed(keyCode, gameAction);
		if(Util.isRightSoftkeyPressed(keyCode))
			BackgammonCanvas.getInstance().setScreenState(7);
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
		if(GameData.backIconImage.isNull())
			GameData.backIconImage.load();
		if(GameData.menuImage.isNull())
			GameData.menuImage.load();
		
		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
		ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
		ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
		ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
		ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
		ResourceCache.getInstance().putImage(8, GameData.backIconImage.getImage());
	}

	public final void paint(Graphics g)
	{
		form.paint(g);
	}

	public final void refresh()
	{
		releaseResources();

		if(!GameData.isTouchMode && list!= null)
		{
			list.setSelectable(true);
			list.setVisible(true);
		}
		else
		{
			if(list!= null)
			{
				list.setSelectable(true);
				list.setVisible(true);
			}
		}
	}

	static void onHidden(LearnMenu option)
	{
		if(!GameData.backIconImage.isNull())
			GameData.backIconImage.release();

		ResourceCache.getInstance().clear();
	}
}
