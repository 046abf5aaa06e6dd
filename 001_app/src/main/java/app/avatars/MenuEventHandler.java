/*
 * Turns command events from the avatar selection screen into changes to shared game state and
 * screen changes. onAction handles event types 0 and 4 in the same way and switches on the id of
 * the source component. Ids 14 and 15 release unused characters and move the canvas to state 5 or
 * 8. Ids 16 to 21 are character picks: each reads an id string from one of the host's id vectors
 * at one of the host's index positions and uses it to look up a name in GameData.characterNames.
 * The pick then rebuilds player1 for ids 16 to 18 or player2 for ids 19 to 21, marks exactly one
 * of three avatar slots as selected and moves to state 6.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.ImageLoadInfo;

import runtime.Listener;
import runtime.CommandEvent;

final class MenuEventHandler implements Listener {
   /**
    * The selector whose id vectors, index accessors and six avatar slots every pick reads and
    * updates. It is fixed at construction.
    */
   private final AvatarSelector host;

   MenuEventHandler(AvatarSelector host) {
      this.host = host;
   }

   /**
    * An event has only one type, so at most one of the two switches below acts. Unknown ids and
    * other event types do nothing.
    */
   public final void onAction(CommandEvent event) {
      if(event.getType() == 0) {
         switch(event.getSource().getId()) {
         case 14:
            // Unused characters are released before the state change, so the release is done
            // before state 5 is entered.
            AvatarSelector.releaseUnusedCharacters();
            BackgammonCanvas.getInstance().changeState(5);
            break;
         case 15:
            AvatarSelector.releaseUnusedCharacters();
            BackgammonCanvas.getInstance().changeState(8);
            break;
         case 16:
            // The vector element is turned into a string and parsed as an index into
            // characterNames. For example, an element "3" picks characterNames[3]. A non-numeric
            // element throws NumberFormatException, and an index outside the vector or the array
            // also throws. In that case nothing is assigned or cleared, so player1 stays as it
            // was.
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex1(this.host)).toString())];
            // The previous player1 is cleared before its reference is replaced, so player1 must
            // already be non-null when a pick arrives.
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            // load is called right after the new ImageLoadInfo is built from the chosen name with
            // byte 0, so the image data is requested before state 6 is entered.
            GameData.player1.load();
            // Exactly one of the first three slots is flagged, which records which of the three
            // first-player choices is active.
            this.host.firstAvatar.selected = true;
            this.host.secondAvatar.selected = false;
            this.host.thirdAvatar.selected = false;
            // Every pick ends in state 6 once the choice is stored.
            BackgammonCanvas.getInstance().changeState(6);
            break;
         case 17:
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer2Ids(this.host).elementAt(AvatarSelector.getIndex2(this.host)).toString())];
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            GameData.player1.load();
            this.host.firstAvatar.selected = false;
            this.host.secondAvatar.selected = true;
            this.host.thirdAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            break;
         case 18:
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex3(this.host)).toString())];
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            GameData.player1.load();
            this.host.firstAvatar.selected = false;
            this.host.secondAvatar.selected = false;
            this.host.thirdAvatar.selected = true;
            BackgammonCanvas.getInstance().changeState(6);
            break;
         case 19:
            // The second player's picks write currentOpponentName and rebuild player2 in the same
            // order that the first player's picks use for lastChatText and player1.
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex4(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            // Slots four to six track the second player's choice separately from slots one to
            // three.
            this.host.fourthAvatar.selected = true;
            this.host.fifthAvatar.selected = false;
            this.host.sixthAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            break;
         case 20:
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer2Ids(this.host).elementAt(AvatarSelector.getIndex5(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            this.host.fourthAvatar.selected = false;
            this.host.fifthAvatar.selected = true;
            this.host.sixthAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            break;
         case 21:
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex6(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            this.host.fourthAvatar.selected = false;
            this.host.fifthAvatar.selected = false;
            this.host.sixthAvatar.selected = true;
            BackgammonCanvas.getInstance().changeState(6);
            break;
         default:
            break;
         }
      }

      if(event.getType() == 4) {
         switch(event.getSource().getId()) {
         case 14:
            AvatarSelector.releaseUnusedCharacters();
            BackgammonCanvas.getInstance().changeState(5);
            // Here each handled id returns at once. Nothing follows this switch, so return and
            // break have the same effect.
            return;
         case 15:
            AvatarSelector.releaseUnusedCharacters();
            BackgammonCanvas.getInstance().changeState(8);
            return;
         case 16:
            // This repeats the lookup of the type 0 case 16. Any change to a case must be made to
            // its twin in the other switch as well.
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex1(this.host)).toString())];
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            GameData.player1.load();
            this.host.firstAvatar.selected = true;
            this.host.secondAvatar.selected = false;
            this.host.thirdAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         case 17:
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer2Ids(this.host).elementAt(AvatarSelector.getIndex2(this.host)).toString())];
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            GameData.player1.load();
            this.host.firstAvatar.selected = false;
            this.host.secondAvatar.selected = true;
            this.host.thirdAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         case 18:
            GameData.lastChatText = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex3(this.host)).toString())];
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText, (byte)0);
            GameData.player1.load();
            this.host.firstAvatar.selected = false;
            this.host.secondAvatar.selected = false;
            this.host.thirdAvatar.selected = true;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         case 19:
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex4(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            this.host.fourthAvatar.selected = true;
            this.host.fifthAvatar.selected = false;
            this.host.sixthAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         case 20:
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer2Ids(this.host).elementAt(AvatarSelector.getIndex5(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            this.host.fourthAvatar.selected = false;
            this.host.fifthAvatar.selected = true;
            this.host.sixthAvatar.selected = false;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         case 21:
            GameData.currentOpponentName = GameData.characterNames[Integer.parseInt(AvatarSelector.getPlayer1Ids(this.host).elementAt(AvatarSelector.getIndex6(this.host)).toString())];
            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte)0);
            GameData.player2.load();
            this.host.fourthAvatar.selected = false;
            this.host.fifthAvatar.selected = false;
            this.host.sixthAvatar.selected = true;
            BackgammonCanvas.getInstance().changeState(6);
            return;
         default:
            break;
         }
      }
   }
}
