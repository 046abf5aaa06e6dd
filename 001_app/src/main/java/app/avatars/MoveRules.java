/*
 * Chooses which checkers may move and where they can land, and plays the computer-controlled
 * second player's moves. All of this works by reading and editing the shared slot array in
 * GameAssets.instance.data.slots and the two Dice held by the BackgammonGame singleton. A die
 * whose rollable flag is false is still to be played; each move sets it to true, and once both are
 * true the turn is closed. computeLegalMoves fills the game's moves Vector with a Checker for each
 * movable point, and computeHints reads the entry at GameData.selectedPoint to fill the move-steps
 * Vector with BoardSlot targets, so computeHints depends on computeLegalMoves running first.
 * Player one moves toward lower indices and owns points colored GameData.stateMenu; player two
 * moves toward higher indices and owns points colored GameData.stateResult.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.Player;
import com.garlevel.util.SoundServer;
import java.util.Vector;

/**
 * No method keeps state of its own: every rule reads GameData statics, the slot array in
 * GameAssets and the dice and players of the BackgammonGame singleton, so results change whenever
 * any of those change.
 */
public final class MoveRules {
	public MoveRules self = this;

	/**
	 * Answers for the player held in GameData.activeScene. The result is true only when points 0
	 * to maxPoints - 1 hold no checker of that player's color and that player's extra slot (26 for
	 * player one, 27 for player two) is empty. An activeScene matching neither player, or a
	 * maxPoints of zero, leaves the result false.
	 */
	public static boolean canBearOff() {
		// Starting false is what an unmatched active scene, or a loop that never runs, reports.
		boolean answer = false;
		Point[] points = GameAssets.instance.data.slots;

		// Player one is tested against points colored GameData.stateMenu.
		if (GameData.activeScene == BackgammonGame.getInstance().player1) {
			// Both branches set true on every step, so a full pass ends true. Only the break on an
			// occupied own point leaves false. Example: own checkers only on point 3 with count 2
			// set false at i = 3, and the loop stops there.
			for (int i = 0; i < GameData.maxPoints; i++) {
				if (points[i].color == GameData.stateMenu) {
					// An own-colored point with count 0 does not block, so a color left on an
					// emptied point is harmless here.
					if (points[i].count > 0) {
						answer = false;
						break;
					}
					answer = true;
				}
				else {
					answer = true;
				}
			}

			// Even with no own checkers on the points, a non-empty slot 26 forbids the answer for
			// player one.
			if (points[26].count != 0) {
				answer = false;
			}
		}
		else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
			// Same scan for player two, whose points carry the color GameData.stateResult.
			for (int i = 0; i < GameData.maxPoints; i++) {
				if (points[i].color == GameData.stateResult) {
					if (points[i].count > 0) {
						answer = false;
						break;
					}
					answer = true;
				}
				else {
					answer = true;
				}
			}

			// Slot 27 plays for player two the part slot 26 plays for player one.
			if (points[27].count != 0) {
				answer = false;
			}
		}
		return answer;
	}

	// Same check as canBearOff, but skips the six points of the player's home board.
	public static boolean canBearOffFor(Player player) {
		// Starts false for the same reason as in canBearOff: an unmatched player or an empty loop
		// must report false.
		boolean answer = false;
		Point[] points = GameAssets.instance.data.slots;

		if (player == BackgammonGame.getInstance().player1) {
			// The scan starts at 6, so player one's checkers on points 0 to 5 never block the
			// answer. Example: with maxPoints 24 the scan covers 6 to 23.
			for (int i = 6; i < GameData.maxPoints; i++) {
				if (points[i].color == GameData.stateMenu) {
					if (points[i].count > 0) {
						answer = false;
						break;
					}
					answer = true;
				}
				else {
					answer = true;
				}
			}

			// The same slot-26 rule as canBearOff still applies after the scan.
			if (points[26].count != 0) {
				answer = false;
			}
		}
		else if (player == BackgammonGame.getInstance().player2) {
			// For player two the upper bound drops by six instead, so the top six points are left
			// out. With maxPoints 24 the scan covers 0 to 17.
			for (int i = 0; i < GameData.maxPoints - 6; i++) {
				if (points[i].color == GameData.stateResult) {
					if (points[i].count > 0) {
						answer = false;
						break;
					}
					answer = true;
				}
				else {
					answer = true;
				}
			}

			// The same slot-27 rule as canBearOff still applies after the scan.
			if (points[27].count != 0) {
				answer = false;
			}
		}
		return answer;
	}

    // Plays one checker for the computer-controlled second player; with doubles the dice are used twice.
    public final void autoMove() {
        Dice dice1 =  BackgammonGame.getInstance().dice1;
        Dice dice2 =  BackgammonGame.getInstance().dice2;

        // Acts only when the current scene is player two and that player is flagged as computer;
        // for any other player the call changes nothing.
        if (GameData.activeScene == BackgammonGame.getInstance().player2 && BackgammonGame.getInstance().player2.computer == true) {
            if (!SoundServer.getInstance().isSoundOff()) {
            	// Sound 2 plays at the start of every computer step unless sound is switched off.
            	SoundServer.getInstance().playSound(2);
            }

            // Equal dice take this branch. Its five move steps match the other branch; only the
            // block that closes the turn once both dice are spent differs.
            if (dice1.getValue() == dice2.getValue()) {
                Point[] points = GameAssets.instance.data.slots;
                Dice dice1x =  BackgammonGame.getInstance().dice1;
                Dice dice2x =  BackgammonGame.getInstance().dice2;
                Player player2 = BackgammonGame.getInstance().player2;

                // Player two moves upward, so 24 - die is the point from which that die lands
                // exactly on 24. Example: a die of 4 gives index1 20.
                int index1 = 24 - dice1x.getValue();
                int index2 = 24 - dice2x.getValue();
                // moved makes every later step skip once one checker has been played, so each call
                // plays at most one checker.
                boolean moved = false;

                // Step 1 bears off exactly from index1 when die 1 is unplayed and player two has a
                // checker there. Die 2's exact point is tried only when this test fails.
                if (!dice1x.rollable && points[index1].color == GameData.stateResult && points[index1].count != 0) {
                    // The animation is started with the source index before the slot data below is
                    // changed.
                    MoveHandler.animateMove(index1, 25, dice1x.getValue(), false, GameData.stateGameOver);
                     // State 24 and counter 26 are set after each move this method plays,
                     // whichever step made it.
                     BackgammonGame.getInstance().setState(24);
                     BackgammonGame.getInstance().setCounter(26);

                     // The last checker of the source Vector moves to slot 25, the destination
                     // this method uses for any checker leaving the board. Each count field is
                     // kept in step with its Vector by hand, so both must change together.
                     points[25].checkers.addElement(points[index1].checkers.lastElement());
                     points[25].count++;
                     points[index1].checkers.removeElement(points[index1].checkers.lastElement());
                     points[index1].count--;
                     ((BoardView)(points[25]).checkers.lastElement()).active = false;
                    // Setting rollable marks die 1 as spent, which stops every later step that
                    // tests this die.
                    BackgammonGame.getInstance().dice1.rollable = true;

                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                        // Slot 25 takes player two's color; the outer test already required player
                        // two as the active scene.
                        points[25].color = GameData.stateResult;
                    }
                    moved = true;
                }
                else if (!dice2x.rollable && points[index2].color == GameData.stateResult && points[index2].count != 0) {
                    MoveHandler.animateMove(index2, 25, dice2x.getValue(), false, GameData.stateGameOver);
                     BackgammonGame.getInstance().setState(24);
                     BackgammonGame.getInstance().setCounter(26);

                     points[25].checkers.addElement(points[index2].checkers.lastElement());
                     points[25].count++;
                     points[index2].checkers.removeElement(points[index2].checkers.lastElement());
                     points[index2].count--;
                     ((BoardView)(points[25]).checkers.lastElement()).active = false;
                    BackgammonGame.getInstance().dice2.rollable = true;

                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                        points[25].color = GameData.stateResult;
                    }
                    moved = true;
                }

                // Step 2 walks from point 0 to just below index1 and moves the first own checker
                // whose landing point i + die holds at most one checker or is not player one's.
                // Example: die 3 and a checker on 5 are blocked by two player-one checkers on 8,
                // but move if point 8 is empty.
                if (!dice1x.rollable && !moved) {
                    for (int i = 0; i < index1; i++) {
                        // i < index1 already keeps i + die below 24; the maxPoints test also
                        // bounds the landing index by the board length.
                        if (points[i].count != 0 && GameData.activeScene == player2 && points[i].color == GameData.stateResult &&
                            (i + dice1x.getValue()) < GameData.maxPoints &&
                            (points[i + dice1x.getValue()].count <= 1 || points[i + dice1x.getValue()].color != GameData.stateMenu)) {
                            MoveHandler.animateMove(i, i + dice1x.getValue(), dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             // Same Vector and count transfer as step 1, but into the landing
                             // point.
                             points[i + dice1x.getValue()].checkers.addElement(points[i].checkers.lastElement());
                             points[i + dice1x.getValue()].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[i + dice1x.getValue()]).checkers.lastElement()).active = false;
                            // Die 1 is spent, so steps 4 and 5 and the state-25 test see it as
                            // played.
                            BackgammonGame.getInstance().dice1.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                // The landing point takes player two's color whatever it held
                                // before.
                                points[i + dice1x.getValue()].color = GameData.stateResult;
                            }
                            moved = true;
                            // break stops at the first movable checker, so the lowest movable
                            // point is always the one played.
                            break;
                        }
                    }
                }

                // Step 3 is the same scan for die 2, run only when die 1 moved nothing.
                if (!dice2x.rollable && !moved) {
                    for (int i = 0; i < index2; i++) {
                        if (points[i].count != 0 && GameData.activeScene == player2 && points[i].color == GameData.stateResult &&
                            (i + dice2x.getValue()) < GameData.maxPoints &&
                            (points[i + dice2x.getValue()].count <= 1 || points[i + dice2x.getValue()].color != GameData.stateMenu)) {
                            MoveHandler.animateMove(i, i + dice2x.getValue(), dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[i + dice2x.getValue()].checkers.addElement(points[i].checkers.lastElement());
                             points[i + dice2x.getValue()].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[i + dice2x.getValue()]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[i + dice2x.getValue()].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // Step 4 runs when no exact or on-board move was found: it bears off the first own
                // checker at or above index1. Every such checker reaches 24 or beyond with this
                // die. Example: die 5 gives index1 19, and a nearest own checker on 21 goes to
                // slot 25.
                if (!dice1x.rollable && !moved) {
                    // The loop also tests the die itself, so it stops once the die is spent, next
                    // to the break below.
                    for (int i = index1; !dice1x.rollable && i < GameData.maxPoints; i++) {
                        if (points[i].color == GameData.stateResult && points[i].count != 0) {
                            MoveHandler.animateMove(i, 25, dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[25].checkers.addElement(points[i].checkers.lastElement());
                             points[25].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[25]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[25].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // Step 5 is the same bear-off for die 2, tried only when die 1 played nothing.
                if (!dice2x.rollable && !moved) {
                    for (int i = index2; !dice2x.rollable && i < GameData.maxPoints; i++) {
                        if (points[i].color == GameData.stateResult && points[i].count != 0) {
                            MoveHandler.animateMove(i, 25, dice2x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[25].checkers.addElement(points[i].checkers.lastElement());
                             points[25].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[25]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[25].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // A die remains but none of the five steps could play it, so state 25 is set
                // instead of a move.
                if ((!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) && !moved) {
                    BackgammonGame.getInstance().setState(25);
                }

                // Both dice spent: in the doubles branch GameData.isFbLiked tells the first pair
                // of moves from the second.
                if ( BackgammonGame.getInstance().dice1.rollable &&  BackgammonGame.getInstance().dice2.rollable) {
            		// On the first completion both dice are marked unplayed again without a new
            		// roll, so the next calls play the same values a second time. The flag is set
            		// so that the following completion closes the turn.
            		if(!GameData.isFbLiked)
            		{
            		BackgammonGame.getInstance().dice2.rollable = false;
                    BackgammonGame.getInstance().dice1.rollable = false;
                    BackgammonGame.getInstance().setCounter(26);
                	GameData.isFbLiked=true;
                	// Returning here skips the turn-closing block below on the first pair.
                	return;
                }
                // Second completion: the dice are cleared exactly as in the unequal-dice branch.
                if(GameData.isFbLiked)
                {
                	// Clearing rolled and rollable on both dice resets them before startingChips
                	// is set to 5 and counter to 20.
                	BackgammonGame.getInstance().dice2.rolled = false;
                    BackgammonGame.getInstance().dice1.rolled = false;

                    BackgammonGame.getInstance().dice2.rollable = false;
                    BackgammonGame.getInstance().dice1.rollable = false;

                    GameData.startingChips = 5;
                    BackgammonGame.getInstance().setCounter(20);
                	}
                }
            }
            else {
                // Unequal dice: steps 1 to 5 below repeat the doubles branch one for one against
                // the same slot array.
                Point[] points = GameAssets.instance.data.slots;
                Dice dice1x =  BackgammonGame.getInstance().dice1;
                Dice dice2x =  BackgammonGame.getInstance().dice2;
                Player player2 = BackgammonGame.getInstance().player2;

                // Example: dice 2 and 6 give index1 22 and index2 18.
                int index1 = 24 - dice1x.getValue();
                int index2 = 24 - dice2x.getValue();
                boolean moved = false;

                // Step 1: exact bear-off with die 1, else with die 2.
                if (!dice1x.rollable && points[index1].color == GameData.stateResult && points[index1].count != 0) {
                    MoveHandler.animateMove(index1, 25, dice1x.getValue(), false, GameData.stateGameOver);
                     BackgammonGame.getInstance().setState(24);
                     BackgammonGame.getInstance().setCounter(26);

                     points[25].checkers.addElement(points[index1].checkers.lastElement());
                     points[25].count++;
                     points[index1].checkers.removeElement(points[index1].checkers.lastElement());
                     points[index1].count--;
                     ((BoardView)(points[25]).checkers.lastElement()).active = false;
                    BackgammonGame.getInstance().dice1.rollable = true;

                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                        points[25].color = GameData.stateResult;
                    }
                    moved = true;
                }
                else if (!dice2x.rollable && points[index2].color == GameData.stateResult && points[index2].count != 0) {
                    MoveHandler.animateMove(index2, 25, dice2x.getValue(), false, GameData.stateGameOver);
                     BackgammonGame.getInstance().setState(24);
                     BackgammonGame.getInstance().setCounter(26);

                     points[25].checkers.addElement(points[index2].checkers.lastElement());
                     points[25].count++;
                     points[index2].checkers.removeElement(points[index2].checkers.lastElement());
                     points[index2].count--;
                     ((BoardView)(points[25]).checkers.lastElement()).active = false;
                    BackgammonGame.getInstance().dice2.rollable = true;

                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                        points[25].color = GameData.stateResult;
                    }
                    moved = true;
                }

                // Step 2: first on-board move with die 1 from a point below index1.
                if (!dice1x.rollable && !moved) {
                    for (int i = 0; i < index1; i++) {
                        if (points[i].count != 0 && GameData.activeScene == player2 && points[i].color == GameData.stateResult &&
                            (i + dice1x.getValue()) < GameData.maxPoints &&
                            (points[i + dice1x.getValue()].count <= 1 || points[i + dice1x.getValue()].color != GameData.stateMenu)) {
                            MoveHandler.animateMove(i, i + dice1x.getValue(), dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[i + dice1x.getValue()].checkers.addElement(points[i].checkers.lastElement());
                             points[i + dice1x.getValue()].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[i + dice1x.getValue()]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[i + dice1x.getValue()].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // Step 3: the same scan with die 2, only if nothing has moved yet.
                if (!dice2x.rollable && !moved) {
                    for (int i = 0; i < index2; i++) {
                        if (points[i].count != 0 && GameData.activeScene == player2 && points[i].color == GameData.stateResult &&
                            (i + dice2x.getValue()) < GameData.maxPoints &&
                            (points[i + dice2x.getValue()].count <= 1 || points[i + dice2x.getValue()].color != GameData.stateMenu)) {
                            MoveHandler.animateMove(i, i + dice2x.getValue(), dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[i + dice2x.getValue()].checkers.addElement(points[i].checkers.lastElement());
                             points[i + dice2x.getValue()].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[i + dice2x.getValue()]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[i + dice2x.getValue()].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // Step 4: bear off with die 1 from the first own point at or above index1.
                if (!dice1x.rollable && !moved) {
                    for (int i = index1; !dice1x.rollable && i < GameData.maxPoints; i++) {
                        if (points[i].color == GameData.stateResult && points[i].count != 0) {
                            MoveHandler.animateMove(i, 25, dice1x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[25].checkers.addElement(points[i].checkers.lastElement());
                             points[25].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[25]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[25].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // Step 5: the same bear-off with die 2.
                if (!dice2x.rollable && !moved) {
                    for (int i = index2; !dice2x.rollable && i < GameData.maxPoints; i++) {
                        if (points[i].color == GameData.stateResult && points[i].count != 0) {
                            MoveHandler.animateMove(i, 25, dice2x.getValue(), false, GameData.stateGameOver);
                             BackgammonGame.getInstance().setState(24);
                             BackgammonGame.getInstance().setCounter(26);

                             points[25].checkers.addElement(points[i].checkers.lastElement());
                             points[25].count++;
                             points[i].checkers.removeElement(points[i].checkers.lastElement());
                             points[i].count--;
                             ((BoardView)(points[25]).checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;

                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                points[25].color = GameData.stateResult;
                            }
                            moved = true;
                            break;
                        }
                    }
                }

                // A die is left but nothing could be played, so state 25 is set.
                if ((!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) && !moved) {
                    BackgammonGame.getInstance().setState(25);
                }

                // Both dice spent closes the turn at once; unlike doubles there is no second pass.
                if ( BackgammonGame.getInstance().dice1.rollable &&  BackgammonGame.getInstance().dice2.rollable) {
                    BackgammonGame.getInstance().dice2.rolled = false;
                    BackgammonGame.getInstance().dice1.rolled = false;

                    BackgammonGame.getInstance().dice2.rollable = false;
                    BackgammonGame.getInstance().dice1.rollable = false;

                    GameData.startingChips = 5;
                    BackgammonGame.getInstance().setCounter(20);
                }
            }
        }
    }

	/**
	 * Rebuilds the game's moves Vector with one Checker for each point of the current player that
	 * can use an unplayed die. Each Checker carries the point's screen position and its index as
	 * level. Nothing is listed while player one's slot 26 or player two's slot 27 holds checkers.
	 * A computer-controlled player two matches neither branch, so its list is not even cleared.
	 */
	public final void computeLegalMoves() {
		Player player1 =  BackgammonGame.getInstance().player1;
		Player player2 =  BackgammonGame.getInstance().player2;

		if (GameData.activeScene == player1) {
			Dice dice1 =  BackgammonGame.getInstance().dice1;
			Dice dice2 =  BackgammonGame.getInstance().dice2;
			// The moves Vector belongs to the game; computeHints later reads it by
			// GameData.selectedPoint.
			Vector moves =  BackgammonGame.getInstance().getMoves();
			Player player = BackgammonGame.getInstance().player1;

			// Cleared before the slot-26 test, so a filled slot 26 leaves the list empty.
			moves.removeAllElements();
			Point[] points = GameAssets.instance.data.slots;

			// Receives the sheet's collision rectangle; only its first two entries are read, as x
			// and y.
			int[] point = new int[4];
			int x = 0;
			int y = 0;
			// index stays -1 when both dice are spent, and the listing loop below is then skipped.
			int index = -1;
			// free stays true only if no own checker sits at or above the starting index.
			boolean free = true;

			if (points[26].count == 0) {
				if (!dice1.rollable && !dice2.rollable) {
					// With both dice unplayed the smaller die sets the lowest point to scan: index
					// = die - 1. Example: dice 2 and 5 give index 1.
					if (dice1.getValue() <= dice2.getValue()) {
						index = dice1.getValue() - 1;

						// Any own checker at index or above clears free; the loop keeps going but
						// the result cannot change back.
						for (int i = GameData.maxPoints-1; i >= index; i--) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
								free = false;
							}
						}

						// When every own checker lies below index, index drops to the highest own
						// point beneath it so those points are still scanned. Example: index 4
						// with own checkers only on 0 and 2 moves index to 2.
						if (free) {
							for (int i = index - 1; i >= 0; i--) {
								if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
									index = i;
									break;
								}
							}
						}
					}
					else if (dice1.getValue() > dice2.getValue()) {
						// Here die 2 is the smaller, so it sets the starting index.
						index = dice2.getValue() - 1;

						for (int i = GameData.maxPoints-1; i >= index; i--) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
								free = false;
							}
						}

						if (free) {
							for (int i = index - 1; i >= 0; i--) {
								if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
									index = i;
									break;
								}
							}
						}
					}
				}
				else if (!dice1.rollable && dice2.rollable) {
					// Only die 1 is unplayed, so it alone sets the starting index.
					index = dice1.getValue() - 1;

					for (int i = GameData.maxPoints-1; i >= index; i--) {
						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
							free = false;
						}
					}

					if (free) {
						for (int i = index - 1; i >= 0; i--) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
								index = i;
								break;
							}
						}
					}
				}
				else if (dice1.rollable && !dice2.rollable) {
					// Only die 2 is unplayed, so it alone sets the starting index.
					index = dice2.getValue() - 1;

					for (int i = GameData.maxPoints-1; i >= index; i--) {
						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
							free = false;
						}
					}

					if (free) {
						for (int i = index - 1; i >= 0; i--) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
								index = i;
								break;
							}
						}
					}
				}

				// The scan runs from the chosen index to the top of the board.
				if (index != -1) {
					for (int i = index; i < GameData.maxPoints; i++) {
						// Sheet rectangle points[i].position - 1 gives the point's corner, to
						// which currentScreen and bottomMargin are added.
						GameData.boardSheet.getCollisionRect(0, point, points[i].position-1);
						x = point[0] + GameData.currentScreen;
						y = point[1] + GameData.bottomMargin;

						boolean move = false;

						// Only non-empty points of player one's color are listed.
						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateMenu) {
							if (!dice1.rollable && !dice2.rollable) {
								// index is reused for the landing point; the loop bound reads
								// maxPoints, not index, so the scan length is unaffected.
								index = i - dice1.getValue();
								int ind2 = i - dice2.getValue();

								// A landing point is open when it holds at most one checker or is
								// not player two's. move keeps a point from being added twice.
								// Example: i 7 with dice 3 and 4 tries point 4, and if two
								// player-two checkers sit there, then point 3.
								if (index >= 0 && (points[index].count <= 1 || points[index].color != GameData.stateResult)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind2 >= 0 && move == false && (points[ind2].count <= 1 || points[ind2].color != GameData.stateResult)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								// A landing below 0 leaves the board and is listed with no further
								// test in this method.
								if (index < 0 && move == false) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind2 < 0 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
							else if (!dice2.rollable && dice1.rollable) {
								// Only die 2 unplayed: one landing point to test.
								index = i - dice2.getValue();

								if (index >= 0 && (points[index].count <= 1 || points[index].color != GameData.stateResult)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (index < 0 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
							else if (!dice1.rollable && dice2.rollable) {
								// Only die 1 unplayed: one landing point to test.
								index = i - dice1.getValue();

								if (index >= 0 && (points[index].count <= 1 || points[index].color != GameData.stateResult)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (index < 0 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
						}
					}
				}
			}
		}
		else if ((GameData.activeScene == player2) && (!GameData.activeScene.computer)) {
			Dice dice1 =  BackgammonGame.getInstance().dice1;
			Dice dice2 =  BackgammonGame.getInstance().dice2;
			Vector moves =  BackgammonGame.getInstance().getMoves();
			Player player = BackgammonGame.getInstance().player2;

			moves.removeAllElements();
			Point[] points = GameAssets.instance.data.slots;

			int[] point = new int[4];
			int x = 0;
			int y = 0;
			int index = -1;
			boolean free = true;

			// Slot 27 must be empty before player two gets any listing.
			if (points[27].count == 0) {
				if (!dice1.rollable && !dice2.rollable) {
					// Mirrored for player two: index = 24 - smaller die is the highest point
					// scanned. Example: dice 2 and 5 give index 22.
					if (dice1.getValue() <= dice2.getValue()) {
						index = 24 - dice1.getValue();

						// Any own checker at or below index clears free.
						for (int i = 0; i <= index; i++) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
								free = false;
							}
						}

						// When all own checkers lie above index, index rises to the first own
						// point above it so they are still scanned.
						if (free) {
							for (int i = index; i < GameData.maxPoints; i++) {
								if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
									index = i;
									break;
								}
							}
						}
					}
					else if (dice1.getValue() > dice2.getValue()) {
						index = 24 - dice2.getValue();

						for (int i = 0; i <= index; i++) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
								free = false;
							}
						}

						if (free) {
							for (int i = index; i < GameData.maxPoints; i++) {
								if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
									index = i;
									break;
								}
							}
						}
					}
				}
				else if (!dice1.rollable && dice2.rollable) {
					index = 24 - dice1.getValue();

					for (int i = 0; i <= index; i++) {
						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
							free = false;
						}
					}

					if (free) {
						for (int i = index; i < GameData.maxPoints; i++) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
								index = i;
								break;
							}
						}
					}
				}
				else if (dice1.rollable && !dice2.rollable) {
					index = 24 - dice2.getValue();

					for (int i = 0; i <= index; i++) {
						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
							free = false;
						}
					}

					if (free) {
						for (int i = index; i < GameData.maxPoints; i++) {
							if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
								index = i;
								break;
							}
						}
					}
				}

				// As for player one, index -1 means both dice are spent and nothing is listed.
				if (index != -1) {
					// Scan from point 0 up to index inclusive.
					for (int i = 0; i <= index; i++) {
						GameData.boardSheet.getCollisionRect(0, point, points[i].position-1);
						x = point[0] + GameData.currentScreen;
						y = point[1] + GameData.bottomMargin;

						boolean move = false;

						if (points[i].count != 0 && GameData.activeScene == player && points[i].color == GameData.stateResult) {
							if (!dice1.rollable && !dice2.rollable) {
								// Player two's targets go upward; 24 or more leaves the board and
								// is listed, while a target below 24 needs an open point (at most
								// one checker or not player one's).
								int ind1 = i + dice1.getValue();
								int ind2 = i + dice2.getValue();

								if (ind1 >= 0 && ind1 < 24 && (points[ind1].count <= 1 || points[ind1].color != GameData.stateMenu)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind2 >= 0 && ind2 < 24 && move == false && (points[ind2].count <= 1 || points[ind2].color != GameData.stateMenu)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								// Off-board landings are listed only if no on-board landing
								// already added the point.
								if (ind1 >= 24 && move == false) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind2 >= 24 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
							else if (!dice2.rollable && dice1.rollable) {
								// Only die 2 unplayed: ind1 here holds die 2's landing point.
								int ind1 = i + dice2.getValue();

								if (ind1 >= 0 && ind1 < 24 && (points[ind1].count <= 1 || points[ind1].color != GameData.stateMenu)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind1 >= 24 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
							else if (!dice1.rollable && dice2.rollable) {
								int ind1 = i + dice1.getValue();

								if (ind1 >= 0 && ind1 < 24 && (points[ind1].count <= 1 || points[ind1].color != GameData.stateMenu)) {
									moves.addElement(new Checker(x, y, i));
									move = true;
								}

								if (ind1 >= 24 && move == false) {
									moves.addElement(new Checker(x, y, i));
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Builds the move-steps Vector for the checker chosen at GameData.selectedPoint in the moves
     * list: one BoardSlot per reachable landing with its screen position, target index and die
     * value, plus a last entry for the source point with die 0, then has the game sort the steps.
     * Vector.elementAt throws when selectedPoint is outside the moves list, so computeLegalMoves
     * must have filled it.
     */
    public final void computeHints() {
        Player player1 = BackgammonGame.getInstance().player1;
        Player player2 = BackgammonGame.getInstance().player2;

        if (GameData.activeScene == player1) {
            Dice dice1 = BackgammonGame.getInstance().dice1;
            Dice dice2 = BackgammonGame.getInstance().dice2;
            Vector positions = BackgammonGame.getInstance().getMoveSteps();
            Vector moves = BackgammonGame.getInstance().getMoves();
            Player player = BackgammonGame.getInstance().player1;

            // Cleared first; when the player's extra slot is not empty the Vector stays empty and
            // only sortSteps runs.
            positions.removeAllElements();
            Point[] points = GameAssets.instance.data.slots;

            int[] point = new int[4];
            int x = 0;
            int y = 0;
            // move records whether die 1 produced an entry, which decides how die 2's entry is
            // checked for duplicates.
            boolean move = false;

            if (points[26].count == 0) {
                // level holds the source point index, as stored by computeLegalMoves.
                int pos = ((Checker)moves.elementAt(GameData.selectedPoint)).level;

                // Only a non-empty point of player one's color gets landing entries; the source
                // entry at the end is added either way.
                if ((points[pos].count != 0 && GameData.activeScene == player && points[pos].color == GameData.stateMenu)) {
                    if (!dice1.rollable && !dice2.rollable) {
                        // Player one moves down, so each landing is pos - die.
                        int index1 = pos - dice1.getValue();
                        int index2 = pos - dice2.getValue();

                        if (index1 >= 0) {
                            // Same open-point rule as computeLegalMoves: at most one checker, or
                            // not player two's.
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateResult)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice1.getValue()));
                                move = true;
                            }
                        }
                        else if (index1 < 0) {
                            // Off-board landings use sheet rectangle 24 and BoardSlot index -1.
                            GameData.boardSheet.getCollisionRect(0, point, 24);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, -1, dice1.getValue()));
                            move = true;
                        }

                        // Die 2's landing is added unless die 1 already shows the same place.
                        if (index2 >= 0) {
                            if ((points[index2].count <= 1 || points[index2].color != GameData.stateResult)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index2].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                if (move == true) {
                                    if (index1 < 0) {
                                        positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                    }
                                    else {
                                        // Two landings on one position give one entry. Example:
                                        // with equal dice both targets are the same point, so only
                                        // die 1's entry is kept.
                                        if (points[index2].position != points[index1].position) {
                                            positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                        }
                                    }
                                }
                                else {
                                    positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                }
                            }
                        }
                        else if (index2 < 0) {
                            GameData.boardSheet.getCollisionRect(0, point, 24);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            if (move == true) {
                                if (index1 >= 0) {
                                    // An off-board die-2 entry is skipped when slot 24 shares
                                    // index1's position.
                                    if (points[24].position != points[index1].position) {
                                        positions.addElement(new BoardSlot(x, y, -1, dice2.getValue()));
                                    }
                                }
                                else if (index1 < 0) {
                                    // Both dice leave the board: one -1 entry stays, carrying the
                                    // smaller die. Example: pos 1 with dice 5 and 3 first adds
                                    // (-1, 5), then removes it and adds (-1, 3); with dice 3 and 5
                                    // the first (-1, 3) simply stays.
                                    if (dice1.getValue() > dice2.getValue()) {
                                        for (int i = 0; i < positions.size(); i++) {
                                            BoardSlot pos1 = (BoardSlot)positions.elementAt(i);

                                            if (pos1.index == -1) {
                                                positions.removeElementAt(i);
                                            }
                                        }
                                        positions.addElement(new BoardSlot(x, y, -1, dice2.getValue()));
                                    }
                                }
                            }
                            else {
                                // Die 1 added nothing, so die 2's off-board landing is added
                                // alone.
                                positions.addElement(new BoardSlot(x, y, -1, dice2.getValue()));
                            }
                        }
                    }
                    else if (!dice2.rollable && dice1.rollable) {
                        // Only die 2 unplayed: one landing, pos - die 2, is offered.
                        int index1 = pos - dice2.getValue();

                        if (index1 >= 0) {
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateResult)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice2.getValue()));
                            }
                        }
                        else if (index1 < 0) {
                            GameData.boardSheet.getCollisionRect(0, point, 24);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, -1, dice2.getValue()));
                        }
                    }
                    else if (!dice1.rollable && dice2.rollable) {
                        // Only die 1 unplayed: one landing, pos - die 1, is offered.
                        int index1 = pos - dice1.getValue();

                        if (index1 >= 0) {
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateResult)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice1.getValue()));
                            }
                        }
                        else if (index1 < 0) {
                            GameData.boardSheet.getCollisionRect(0, point, 24);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, -1, dice1.getValue()));
                        }
                    }
                }

                // The source point is appended with die value 0 at the checker's own screen
                // position, so the list also holds the starting place.
                x = ((Checker)moves.elementAt(GameData.selectedPoint)).x;
                y = ((Checker)moves.elementAt(GameData.selectedPoint)).y;
                int i = ((Checker)moves.elementAt(GameData.selectedPoint)).level;

                positions.addElement(new BoardSlot(x, y, i, 0));
            }
        }
        else if (GameData.activeScene == player2) {
            Dice dice1 = BackgammonGame.getInstance().dice1;
            Dice dice2 = BackgammonGame.getInstance().dice2;
            Vector positions = BackgammonGame.getInstance().getMoveSteps();
            Vector moves = BackgammonGame.getInstance().getMoves();
            Player player = BackgammonGame.getInstance().player2;

            positions.removeAllElements();
            Point[] points = GameAssets.instance.data.slots;

            int[] point = new int[4];
            int x = 0;
            int y = 0;
            boolean move = false;

            // Slot 27 must be empty before player two gets any steps.
            if (points[27].count == 0) {
                int pos = ((Checker)moves.elementAt(GameData.selectedPoint)).level;

                // Only a non-empty point of player two's color gets landing entries.
                if ((points[pos].count != 0 && GameData.activeScene == player && points[pos].color == GameData.stateResult)) {
                    if (!dice1.rollable && !dice2.rollable) {
                        // Player two mirrors player one: landings are pos + die, and 24 or more
                        // uses sheet rectangle 25 with index 25.
                        int index1 = pos + dice1.getValue();
                        int index2 = pos + dice2.getValue();

                        if (index1 >= 0 && index1 < 24) {
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateMenu)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice1.getValue()));
                                move = true;
                            }
                        }
                        else if (index1 >= 24) {
                            GameData.boardSheet.getCollisionRect(0, point, 25);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, 25, dice1.getValue()));
                            move = true;
                        }

                        if (index2 >= 0 && index2 < 24) {
                            if ((points[index2].count <= 1 || points[index2].color != GameData.stateMenu)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index2].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                if (move == true) {
                                    if (index1 >= 24) {
                                        positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                    }
                                    else {
                                        // Same duplicate rule as player one: one entry per
                                        // position.
                                        if (points[index2].position != points[index1].position) {
                                            positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                        }
                                    }
                                }
                                else {
                                    positions.addElement(new BoardSlot(x, y, index2, dice2.getValue()));
                                }
                            }
                        }
                        else if (index2 >= 24) {
                            GameData.boardSheet.getCollisionRect(0, point, 25);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            if (move == true) {
                                if (index1 >= 0 && index1 < 24) {
                                    // An off-board die-2 entry is skipped when slot 25 shares
                                    // index1's position.
                                    if (points[25].position != points[index1].position) {
                                        positions.addElement(new BoardSlot(x, y, 25, dice2.getValue()));
                                    }
                                }
                                else if (index1 >= 24) {
                                    // Both dice leave the board: the single index-25 entry keeps
                                    // the smaller die, as in player one's branch.
                                    if (dice1.getValue() > dice2.getValue()) {
                                        for (int i = 0; i < positions.size(); i++) {
                                            BoardSlot pos1 = (BoardSlot)positions.elementAt(i);

                                            if (pos1.index == 25) {
                                                positions.removeElementAt(i);
                                            }
                                        }
                                        positions.addElement(new BoardSlot(x, y, 25, dice2.getValue()));
                                    }
                                }
                            }
                            else {
                                positions.addElement(new BoardSlot(x, y, 25, dice2.getValue()));
                            }
                        }
                    }
                    else if (!dice2.rollable && dice1.rollable) {
                        int index1 = pos + dice2.getValue();

                        if (index1 >= 0 && index1 < 24) {
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateMenu)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice2.getValue()));
                            }
                        }
                        else if (index1 >= 24) {
                            GameData.boardSheet.getCollisionRect(0, point, 25);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, 25, dice2.getValue()));
                        }
                    }
                    else if (!dice1.rollable && dice2.rollable) {
                        int index1 = pos + dice1.getValue();

                        if (index1 >= 0 && index1 < 24) {
                            if ((points[index1].count <= 1 || points[index1].color != GameData.stateMenu)) {
                                GameData.boardSheet.getCollisionRect(0, point, points[index1].position - 1);
                                x = point[0] + GameData.currentScreen;
                                y = point[1] + GameData.bottomMargin;

                                positions.addElement(new BoardSlot(x, y, index1, dice1.getValue()));
                            }
                        }
                        else if (index1 >= 24) {
                            GameData.boardSheet.getCollisionRect(0, point, 25);
                            x = point[0] + GameData.currentScreen;
                            y = point[1] + GameData.bottomMargin;

                            positions.addElement(new BoardSlot(x, y, 25, dice1.getValue()));
                        }
                    }
                }

                // The source entry with die 0 is appended last, as for player one.
                x = ((Checker)moves.elementAt(GameData.selectedPoint)).x;
                y = ((Checker)moves.elementAt(GameData.selectedPoint)).y;
                int i = ((Checker)moves.elementAt(GameData.selectedPoint)).level;

                positions.addElement(new BoardSlot(x, y, i, 0));
            }
        }

        // Runs on every call, even when no step was added or neither player matched.
        BackgammonGame.getInstance().sortSteps();
    }

}
