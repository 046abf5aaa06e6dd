/*
 * Turns touch events on the placement screen into item use. Type-1 events only update the caption
 * label with the chosen item's name. Type-4 events on an active LevelButton place an egg tower or
 * a wizard at the cursor's tile and charge its cost, and on an active HealthBar fire one of three
 * powers. Most paths end by switching the engine to screen 3.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Component;
import runtime.ControlUtils;
import runtime.Form;
import runtime.Listener;
import app.ui.controls.Popup;
import app.ui.controls.TextLabel;
import app.tower.Tower;
import app.unit.Wizard;
import hud.HealthBar;
import hud.LevelButton;
import com.garlevel.gtantra.GAnim;

final class GameTouchListener implements Listener {

    private final GameEngine screen;

    GameTouchListener(GameEngine screen) {
        this.screen = screen;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 1) {
            Component source;
            // A Form source is swapped for its focused component, so the name reflects the focused
            // button.
            if ((source = event.getSource()) instanceof Form) {
                source = ((Form) source).getFocusedComponent();
            }

            // Label 2 of the screen's controls shows itemNames at the button's index; any other
            // component shows the last name, Back.
            if (source instanceof LevelButton) {
                ((TextLabel) ControlUtils.getControl(this.screen.controlId, 2)).setText(GameConstants.itemNames[((LevelButton) source).getIndex()]);
            } else if (source instanceof HealthBar) {
                ((TextLabel) ControlUtils.getControl(this.screen.controlId, 2)).setText(GameConstants.itemNames[((HealthBar) source).getIndex()]);
            } else {
                ((TextLabel) ControlUtils.getControl(this.screen.controlId, 2)).setText(GameConstants.itemNames[GameConstants.itemNames.length - 1]);
            }
        } else {
            // There is no return here, but a Popup matches neither later branch, so the method
            // falls through to the early return after the HealthBar check.
            if (event.getType() == 4 && event.getSource() instanceof Popup) {
                this.screen.setScreen(3);
            }

            if (event.getType() == 4 && event.getSource() instanceof LevelButton) {
                // An inactive button only returns to screen 3: nothing is placed and no money is
                // charged.
                if (!((LevelButton) event.getSource()).isActive()) {
                    this.screen.setScreen(3);
                    return;
                }

                switch (((LevelButton) event.getSource()).getIndex()) {
                    case 0:
                        // Units go at the centre of the cursor's tile: a cursor at 64,96 with
                        // 32-pixel tiles gives 80,112. Index 0 with selectedDragon 0 also sets
                        // startTutorial.
                        this.screen.gameScreen.getBullets().addElement(new Tower(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), 0));
                        GameConstants.placementMode = 0;
                        if (GameConstants.selectedDragon == 0) {
                            this.screen.startTutorial = true;
                        }
                        break;
                    case 1:
                        this.screen.gameScreen.getBullets().addElement(new Tower(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), 1));
                        GameConstants.placementMode = 0;
                        break;
                    case 2:
                        // Index 2 passes tower type 3 and index 3 passes type 2, so the type
                        // numbers do not follow the item order.
                        this.screen.gameScreen.getBullets().addElement(new Tower(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), 3));
                        GameConstants.placementMode = 0;
                        break;
                    case 3:
                        this.screen.gameScreen.getBullets().addElement(new Tower(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), 2));
                        GameConstants.placementMode = 0;
                        break;
                    case 4:
                        Wizard wizard;
                        this.screen.gameScreen.getPowerUps().addElement(wizard = new Wizard(0, GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1)));
                        // hatchedFlags marks the first wizard of each type: the first one stays on
                        // this screen, a later one returns to screen 3, and the wizard is added
                        // either way.
                        if (Wizard.hatchedFlags[wizard.getType()] == 0) {
                            Wizard.hatchedFlags[wizard.getType()] = 1;
                        } else {
                            this.screen.setScreen(3);
                        }
                        break;
                    case 5:
                        this.screen.gameScreen.getPowerUps().addElement(wizard = new Wizard(1, GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1)));
                        if (Wizard.hatchedFlags[wizard.getType()] == 0) {
                            Wizard.hatchedFlags[wizard.getType()] = 1;
                        } else {
                            this.screen.setScreen(3);
                        }
                }

                // The cost is taken for every active button, including wizards already hatched,
                // and is computed from the index by GameEngine.getCost.
                this.screen.gameScreen.money -= GameEngine.getCost(this.screen, ((LevelButton) event.getSource()).getIndex());
                // For wizards 4 and 5 the method returns here, so any screen set inside the switch
                // is the last change.
                if (((LevelButton) event.getSource()).getIndex() != 4 && ((LevelButton) event.getSource()).getIndex() != 5) {
                    this.screen.setScreen(3);
                } else {
                    return;
                }
            } else {
                // Any other event, including a type-4 Popup, ends here.
                if (event.getType() != 4 || !(event.getSource() instanceof HealthBar)) {
                    return;
                }

                if (!((HealthBar) event.getSource()).isActive()) {
                    this.screen.setScreen(3);
                    return;
                }

                // HealthBar indexes 6, 7 and 8 line up with the Magic Beacon, Meteor fall and
                // QueensPower entries of itemNames; each use resets its cooldown to 0 and charges
                // no money here.
                switch (((HealthBar) event.getSource()).getIndex()) {
                    case 6:
                        if (((HealthBar) event.getSource()).isActive()) {
                            // Uses app.towers.Tower, a different class from the app.tower.Tower
                            // placed for eggs, built with an ice dragon animation.
                            this.screen.gameScreen.getSpells().addElement(new app.towers.Tower(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), new GAnim(GameScreen.getIceDragonSprites(), 26)));
                            GameConstants.beaconCooldown = 0;
                        }
                        break;
                    case 7:
                        if (((HealthBar) event.getSource()).isActive()) {
                            // Starts the shared effect controller at the cursor's tile centre with
                            // 10 as its last argument.
                            GameScreen.getInstance().getEffectController().start(GameConstants.cursor.getPixelWidth() + (GameScreen.tileMap.getTileWidth() >> 1), GameConstants.cursor.getPixelHeight() + (GameScreen.tileMap.getTileHeight() >> 1), 10);
                            GameConstants.meteorCooldown = 0;
                        }
                        break;
                    case 8:
                        if (((HealthBar) event.getSource()).isActive()) {
                            GameConstants.queenCooldown = 0;
                            // The queen power sets the game screen's grid active instead of
                            // placing anything.
                            this.screen.gameScreen.getGrid().setActive(true);
                        }
                }

                this.screen.setScreen(3);
            }
        }
    }
}
