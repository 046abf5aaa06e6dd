/*
 * Loads the board assets on each construction: the first background image if it is absent and the
 * bg.GT sheet, then builds a BoardLayout. Each new instance replaces the static one returned by
 * getInstance.
 */
package app.avatars;

import com.garlevel.gtantra.GTantra;
import com.garlevel.backgammon.GameData;

public final class GameAssets {
    public BoardLayout data;
    static  GameAssets instance;


    public GameAssets()
    {
        instance = this;

        if( GameData.bg1Image.isNull() )
        {
            GameData.bg1Image.load();
        }

        GameData.boardSheet.Load(GTantra.getFileByteData( "/"+"bg" +".GT"), true);
        data = new BoardLayout();
    }

    /**
     * Null until a GameAssets has been constructed.
     */
    public static GameAssets getInstance() {
        return instance;
    }
    public final BoardLayout getData()
    {
        return this.data;
    }

}
