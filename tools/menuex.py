#!/usr/bin/env python3
"""Writes the .menuex forms of the suite, run by hand; its output is committed.

  menuex.py DIR       writes DIR/mainMenu.menuex, DIR/ingamePause.menuex, DIR/gameOverMenu.menuex
                      (004_com's forms, master screen 320x240)
  menuex.py DIR hero  writes 003_com's: DIR/splash_menu.menuex, DIR/heroMainMenu.menuex,
                      DIR/ingameMenu.menuex (640x360) and DIR/quickPlayLost.menuex (360x640)
  menuex.py DIR backgammon  writes 001_app's DIR/languageExport.menuex, DIR/AvatarSelection.menuex,
                      DIR/mainmenu.menuex, DIR/quickplaymenu.menuex, DIR/tournamentselection.menuex,
                      DIR/twoplayeravatar.menuex,
                      DIR/loading.menuex, DIR/ingamemenu.menuex, DIR/decisionpopup.menuex,
                      DIR/doubleoffer.menuex, DIR/learnmenu.menuex, DIR/learnpopup.menuex,
                      DIR/carriermenu.menuex and DIR/challenges.menuex (240x320; the like page is
                      002's DIR/facebook.menuex, below)
  menuex.py DIR dragon  writes 002_app's DIR/dragonMainMenu.menuex, the story's
                      DIR/sotorymodmenu_0.menuex ... _4, the shop's DIR/dragonShop.menuex, the
                      in-game menus DIR/dragonPause.menuex, DIR/dragonGameMenu.menuex and the
                      results DIR/dragonWon.menuex, DIR/dragonLost.menuex and the like page
                      DIR/facebook.menuex (240x320)

The format is the tagged stream of com.garlevel.util.ValueSerializer; see the README.
"""
import os
import struct
import sys

NONE8, NONE16, NONE32 = 255, 65535, -1
TL, TR, CENTER = 16 | 4, 16 | 8, 1 | 2  # Graphics anchors: TOP|LEFT, TOP|RIGHT, HCENTER|VCENTER


def u(n, v):
    return v.to_bytes(n, "big", signed=v < 0)


def text(s):
    b = (s or "").encode("utf-8")
    return u(2, len(b)) + b


def control(type_id, cid, x, y, anchor, event, focusable, fields, padding=(0, 0, 0, 0)):
    """Tag 4, type id, data length, control id, the common fields, then the type's own fields."""
    data = u(2, cid) + u(2, x) + u(2, y) + u(1, anchor) + u(1, event) + u(1, focusable)
    data += bytes(padding) + fields
    return b"\x04" + struct.pack(">ii", type_id, len(data)) + data


def form(cid, w, h, background, focus, children, x=0, y=0, anchor=TL, focusable=0, type_id=1005, event=0):
    """A form in a form with focusable=1 is a list: it takes the keys and taps while focused.
    A form stored with event 1 sends it as its focus moves."""
    vector = b"\x02" + struct.pack(">i", len(children)) + b"".join(children)
    return control(type_id, cid, x, y, anchor, event, focusable, u(2, w) + u(2, h) + u(4, background) + u(4, focus) + vector)


def picker(*args, **kwargs):
    """001's app.menu.CarrierPicker: a form (a list) its game points at one of its entries."""
    return form(*args, type_id=2011, **kwargs)


def button(cid, x, y, event, image, pressed=NONE16, icon=NONE16, focusable=1, anchor=CENTER):
    return control(1015, cid, x, y, anchor, event, focusable, u(2, image) + u(2, pressed) + u(2, icon))


def image(cid, x, y, slot, anchor=CENTER):
    return button(cid, x, y, 0, slot, focusable=0, anchor=anchor)


def button_item(cid, x, y, w, h, event, image, font, s, pressed=NONE16, focusable=1, anchor=CENTER):
    """001's app.controls.ButtonItem: a box with an image, a pressed image and a text in a font."""
    fields = u(2, w) + u(2, h) + u(2, image) + u(2, pressed) + u(1, font) + text(s)
    return control(1016, cid, x, y, anchor, event, focusable, fields)


def icon(cid, x, y, slot, anchor=CENTER):
    """001's app.controls.IconItem: one image."""
    return control(2010, cid, x, y, anchor, 0, 0, u(2, slot))


def label(cid, x, y, w, h, font, anchor, s=None, event=0, focusable=0):
    return control(1000, cid, x, y, anchor, event, focusable, u(2, w) + u(2, h) + u(1, font) + u(1, anchor) + text(s))


def panel(cid, kind, x=0, y=0, anchor=TL, focusable=0):
    """A game's own custom-painted control (1004): its kind after the control id, no fields of its own."""
    data = u(2, cid) + u(2, kind) + u(2, x) + u(2, y) + u(1, anchor) + u(1, 0) + u(1, focusable) + bytes(4)
    return b"\x04" + struct.pack(">ii", 1004, len(data)) + data


def toggle(cid, x, y, event, off, on, anchor=CENTER):
    """002's ToggleIconControl: off, on and locked images, their three texts, two fonts, locked, toggled."""
    fields = u(2, off) + u(2, on) + u(2, NONE16) + text(None) * 3 + u(1, NONE8) * 2 + u(1, 0) + u(1, 0)
    return control(1013, cid, x, y, anchor, event, 1, fields)


def popup(cid, x, y, event, image, selected=NONE16, anchor=CENTER):
    """002's app.ui.controls.Popup, which closes its form: an image and its focused look."""
    return control(1001, cid, x, y, anchor, event, 1, u(2, image) + u(2, selected))


def item(cid, kind, x, y, event=4, anchor=TL):
    """002's type 1004 in the shop: hud.LevelButton (kinds 0-5) or hud.HealthBar (6-8); the stream
    carries the kind after the control id."""
    data = u(2, cid) + u(2, kind) + u(2, x) + u(2, y) + u(1, anchor) + u(1, event) + u(1, 1) + bytes(4)
    return b"\x04" + struct.pack(">ii", 1004, len(data)) + data


WHITE = 0xFFFFFF
# Image slots as com.garlevel.car.CarCanvas fills them before each load; events 0 (main menu) and 4.
MENUS = {
    "mainMenu.menuex": form(0, 320, 240, NONE32, WHITE, [
        image(1, 0, 0, 4, TL),                       # splash
        button(2, 160, 110, 0, 0, 1, 5),             # Play: big button, pressed, play icon
        image(3, 60, 200, 2),                        # the sound button's frame
        toggle(4, 60, 200, 0, 6, 7),                 # Sound: i_sound, i_mute when toggled
        button(5, 260, 200, 0, 2, 3, 8),             # Exit
    ]),
    "ingamePause.menuex": form(0, 320, 240, 0x48306C, WHITE, [
        image(1, 160, 60, 5),                        # "Paused"
        button(4, 90, 150, 4, 0, 1, 2),              # Home
        button(5, 160, 150, 4, 0, 1, 3),             # Replay
        button(6, 230, 150, 4, 0, 1, 4),             # Resume
    ]),
    "gameOverMenu.menuex": form(0, 320, 240, NONE32, WHITE, [
        image(1, 160, 45, 6),                        # "LevelComplete"
        label(7, 150, 95, 100, 16, 0, TR, "Score:"),
        label(8, 160, 95, 100, 16, 0, TL),           # the score, set by the game
        label(10, 150, 120, 100, 16, 0, TR, "Best:"),
        label(11, 160, 120, 100, 16, 0, TL),         # the high score
        button(4, 120, 190, 4, 0, 1, 2),             # Home
        button(5, 200, 190, 4, 0, 1, 3),             # Replay
    ]),
}

TC = 16 | 1  # TOP|HCENTER
# com.garlevel.hero's forms, slots as GameCanvas.initSplashMenu/initMainMenu and GameScreen's load
# fill them; a list's entries stand first, in key order, as its callers select them by index.
HERO = {
    "splash_menu.menuex": form(0, 640, 360, NONE32, NONE32, [
        button(1, 0, 0, 0, 0, anchor=TL),            # the splash (splash_bg), tapped to go on
    ]),
    "heroMainMenu.menuex": form(0, 640, 360, NONE32, NONE32, [
        image(10, 0, 0, 4, TL),                      # splash_bg
        image(11, 320, 300, 0),                      # the sound button's frame (button_small)
        form(1, 400, 110, NONE32, WHITE, [
            button(2, 70, 55, 0, 6, 7),              # Play: play_1, play2 pressed
            toggle(3, 200, 55, 0, 3, 2),             # Sound: i_sound, i_mute when toggled
            button(4, 330, 55, 0, 0, 1, 5),          # Exit: button_small, pressed, i_exit
        ], 320, 300, CENTER, 1),
    ]),
    "ingameMenu.menuex": form(0, 640, 360, 0x303424, NONE32, [
        image(10, 460, 180, 0),                      # the sound button's frame
        form(1, 440, 110, NONE32, WHITE, [
            button(3, 70, 55, 0, 2, 3),              # Resume: play_1, play2 pressed
            button(5, 180, 55, 0, 0, 1, 5),          # Restart: i_replay
            button(2, 270, 55, 0, 0, 1, 4),          # Main Menu: i_home
            toggle(6, 360, 55, 0, 6, 7),             # Sound: i_sound, i_mute when toggled
        ], 320, 180, CENTER, 1),
    ]),
    "quickPlayLost.menuex": form(0, 360, 640, NONE32, NONE32, [
        label(5, 180, 160, 240, 40, 0, TC, "Score"),
        label(6, 180, 200, 240, 40, 1, TC),          # the score, set by GameScreen
        label(11, 180, 260, 240, 40, 1, TC),
        label(15, 180, 320, 240, 40, 0, TC, "Best"),
        label(16, 180, 360, 240, 40, 1, TC),         # the best score
        form(20, 240, 100, NONE32, WHITE, [
            button(21, 60, 50, 0, 0, 1, 6),          # Home: button_small, i_home
            button(23, 180, 50, 0, 0, 1, 7),         # Replay: i_replay
        ], 180, 480, CENTER, 1),
    ]),
}

# 001's language screen (app.lang.LanguageManager): the flags in image slots 0-3, the flag font in
# slot 0; the list 1 holds the languages, each sending 0 with its id (2, 5, 8, 11 are the ids
# setLanguage takes), and OK 15 sends 4, which picks the list's focused language.
BACKGAMMON = {
    "languageExport.menuex": form(0, 240, 320, 0x203050, NONE32, [
        form(1, 220, 240, NONE32, WHITE, [
            button_item(cid, 110, 30 + 60 * i, 200, 50, 0, i, 0, name)
            for i, (cid, name) in enumerate([(2, "English"), (5, "Thai"), (8, "Spanish"), (11, "Latin American Spanish")])
        ], 120, 140, CENTER, 1),
        button_item(15, 120, 295, 80, 30, 4, NONE16, 0, "OK"),
    ]),
    # app.avatars.AvatarSelectionMenu: slots 0 John, 1 Jane, 2 menu1, 3 chara_frame_highlight,
    # 4 Our_bg, 5 button_small, 6 i_next, 7 i_select; its texts are set by the game.
    "AvatarSelection.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 2, TL),
        label(2, 120, 20, 220, 20, 0, TC),           # "Choose your player"
        button(4, 70, 140, 0, 4, 3, 0),              # John
        button(5, 170, 140, 0, 4, 3, 1),             # Jane
        label(8, 70, 190, 100, 20, 0, TC),           # John's name
        label(9, 170, 190, 100, 20, 0, TC),          # Jane's name
        label(11, 120, 240, 220, 20, 0, TC),         # who is selected
        button(10, 32, 288, 0, 5, NONE16, 7),        # select key (disabled by the game)
    ]),
    # app.avatars.AvatarSelector (MenuEventHandler), the tournament's two players: slots 0-14 the
    # characters, 15 button_small, 16 i_back, 18 menu1, 24 board_button; panels 16-18 (kinds 1-3)
    # offer your player, 19-21 (kinds 4-6) the opponent, each painted by the game; 14 plays (texts
    # 13, 5, 6 and 14 set by the game), 15 goes back.
    "twoplayeravatar.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(30, 0, 0, 18, TL),
        label(13, 120, 8, 220, 20, 0, TC),
        label(5, 120, 42, 220, 20, 0, TC),
        label(6, 120, 152, 220, 20, 0, TC),
    ] + [panel(16 + i, 1 + i, 12 + 76 * (i % 3), 66 + 110 * (i // 3), focusable=1) for i in range(6)] + [
        image(31, 120, 262, 24),
        label(14, 120, 254, 180, 20, 0, TC, focusable=1),
        button(15, 208, 288, 0, 15, NONE16, 16),
    ]),
    # app.avatars.MainMenu: slots 0 menu1, 1 board_button, 2 button_selection, 3 button_small,
    # 4 i_select, 5 i_sound, 6 i_sound_off, 7 i_info, 8 i_exit; the entries' texts are set by the
    # game. Entries in key order: 6 quick play, 7 career, 13 tournament, 5 learn, the sound toggle
    # 11 and exit 12.
    "mainmenu.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 0, TL),
        image(21, 120, 90, 1), image(22, 120, 140, 1), image(23, 120, 190, 1), image(24, 120, 240, 1),
        label(6, 120, 82, 180, 20, 0, TC, focusable=1),
        label(7, 120, 132, 180, 20, 0, TC, focusable=1),
        label(13, 120, 182, 180, 20, 0, TC, focusable=1),
        # 5 (Learn) has its text pushed down by the toggle's height (30, MainMenu): its box starts
        # that much higher and reaches the fourth button's foot
        label(5, 120, 202, 180, 56, 0, TC, focusable=1),
        toggle(11, 40, 30, 0, 5, 6),
        button(12, 208, 288, 0, 3, NONE16, 8),
    ]),
    # app.avatars.QuickPlayMenu: slots 0 menu1, 1 board_button, 2 button_selection, 3 button_small,
    # 4 i_select, 8 i_back; the levels' texts are set by the game (ModeSelectListener: 6 easy,
    # 7 medium, 5 hard), 12 goes back.
    "quickplaymenu.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 0, TL),
        image(21, 120, 110, 1), image(22, 120, 160, 1), image(23, 120, 210, 1),
        label(6, 120, 102, 180, 20, 0, TC, focusable=1),
        label(7, 120, 152, 180, 20, 0, TC, focusable=1),
        label(5, 120, 202, 180, 20, 0, TC, focusable=1),
        button(12, 208, 288, 0, 3, NONE16, 8),
    ]),
    # app.avatars.TournamentMenu (MenuNavigationListener): slots 0-2 bs1-3 (the venues' pictures),
    # 3 board_button, 5 chips_box, 6 button_small, 8 i_back, 9 menu1, 14-17 arrow1, arrow_1_feedback,
    # arrow_2, arrow_2_feedback, 18 lock. 9 plays the venue shown, 10 and 12 (above and below the
    # picture 11) step to the previous and next venue, 15 goes back; 7 the mode, 6 the player's
    # name, 5 the chips, 16 and 17 the lock and its text on a locked venue.
    "tournamentselection.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 9, TL),
        label(7, 120, 4, 220, 20, 0, TC),
        label(6, 120, 24, 220, 20, 0, TC),
        image(11, 120, 130, 0),
        icon(16, 120, 130, 18),
        button(3, 120, 240, 0, 3, focusable=0),
        label(9, 120, 232, 180, 20, 0, TC, focusable=1),
        button(10, 120, 62, 0, 14, 15),
        button(12, 120, 198, 0, 16, 17),
        button_item(17, 120, 240, 180, 36, 0, NONE16, 0, None, focusable=0),
        image(24, 40, 290, 5),
        label(5, 40, 282, 80, 20, 0, TC),
        button(15, 208, 288, 0, 6, NONE16, 8),
    ]),
    # app.avatars.LoadingScreen: slots 0 menu1, 1 Our_bg, 2 Opponent_bg, 3 vs, 4 chips_box; 3 and 4
    # the players' pictures, 5 the prompt, 6 the stake. 4 and 6 send event 5 when shown
    # (ContinueStateListener: the screen then takes the key or tap that starts the game).
    "loading.menuex": form(0, 240, 320, NONE32, NONE32, [
        image(20, 0, 0, 0, TL),
        image(21, 56, 130, 1), image(22, 184, 130, 2),
        button(3, 56, 130, 0, 1, focusable=0),
        button(4, 184, 130, 5, 2, focusable=0),
        image(23, 120, 130, 3),
        image(24, 120, 210, 4),
        label(6, 120, 202, 100, 20, 0, TC, event=5),
        button_item(5, 120, 280, 200, 30, 0, NONE16, 0, None, focusable=0),
    ]),
    # app.avatars.InGameMenu (MenuActionListener), over the board: slots 0 board_button, 1
    # button_selection, 2 button_small, 3 i_select, 4 i_home, 5 i_sound, 6 i_sound_off, 7 i_replay.
    # One list 3 of the commands: 2 resume (its text "Paused"), 4 quit, 5 the sound toggle, 7
    # replay (the game drops it outside quick play).
    "ingamemenu.menuex": form(0, 240, 320, NONE32, NONE32, [
        form(3, 200, 140, 0x203050, WHITE, [
            label(2, 100, 20, 180, 20, 0, TC, event=0, focusable=1),
            button(4, 40, 90, 0, 2, NONE16, 4),
            toggle(5, 100, 90, 0, 5, 6),
            button(7, 160, 90, 0, 2, NONE16, 7),
        ], 120, 160, CENTER, 1),
    ]),
    # app.avatars.DecisionPopup (StateChangeListener), the result: slots 0 button_small, 1
    # i_select, 3 menu1; texts 2-6 set by the game; 7 goes on, 9 home (their icons set by the
    # game); 8 the panel of kind 10 (com.garlevel.backgammon.Panel, the popup's effect).
    "decisionpopup.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 3, TL),
        panel(8, 10),
        label(2, 120, 40, 220, 20, 0, TC),
        label(3, 120, 90, 220, 20, 0, TC),
        label(4, 120, 120, 220, 20, 0, TC),
        label(5, 120, 150, 220, 20, 0, TC),
        label(6, 120, 180, 220, 20, 0, TC),
        button(7, 40, 288, 0, 1),
        button(9, 200, 288, 0, 1),
    ]),
    # BackgammonGame.dialog (Move), DoubleOfferScreen, ThemeScreen: slots 0 button_small, 1
    # i_select; 8 the question, 10 and 11 the two answers (yes, no), their texts set by the game.
    "doubleoffer.menuex": form(0, 240, 320, NONE32, WHITE, [
        form(20, 220, 130, 0x203050, NONE32, [], 120, 160, CENTER),
        button_item(8, 120, 130, 200, 40, 0, NONE16, 0, None, focusable=0),
        label(10, 70, 180, 90, 20, 0, TC, event=0, focusable=1),
        label(11, 170, 180, 90, 20, 0, TC, event=0, focusable=1),
    ]),
    # app.avatars.LearnMenu (GameModeListener): slots 0 menu1, 1 board_button, 3 button_small,
    # 8 i_back; 6 the paged tutorial, 7 the interactive one (texts set by the game), 12 goes back.
    "learnmenu.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 0, TL),
        image(21, 120, 130, 1), image(22, 120, 180, 1),
        label(6, 120, 122, 180, 20, 0, TC, focusable=1),
        label(7, 120, 172, 180, 20, 0, TC, focusable=1),
        button(12, 208, 288, 0, 3, NONE16, 8),
    ]),
    # app.avatars.LearnPopup (MenuKeyListener): over the board, the box 3 (its colours set by the
    # game), the step's text 1 and its OK 2 (text set by the game) on image slot 1, button_small.
    "learnpopup.menuex": form(0, 240, 320, NONE32, WHITE, [
        form(3, 220, 200, NONE32, NONE32, [], 10, 60),
        button_item(1, 120, 140, 200, 140, 0, NONE16, 0, None, focusable=0),
        image(20, 120, 230, 1),
        label(2, 120, 222, 60, 20, 0, TC, focusable=1),
    ]),
    # app.avatars.CarrierMenu (MainMenuListener): slots 0 menu1, 1 board_button, 3 button_small,
    # 8 i_back; the list 1 (CarrierPicker) of 6 continue and 7 new career (texts set by the game),
    # 12 goes back.
    "carriermenu.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(20, 0, 0, 0, TL),
        picker(1, 200, 110, NONE32, WHITE, [
            image(21, 100, 28, 1), image(22, 100, 78, 1),
            label(6, 100, 20, 180, 20, 0, TC, focusable=1),
            label(7, 100, 70, 180, 20, 0, TC, focusable=1),
        ], 120, 160, CENTER, 1),
        button(12, 208, 288, 0, 3, NONE16, 8),
    ]),
    # app.avatars.ChallengeMenu (LevelSelectListener): slots 0 chara_bg_3, 1 chips_box, 3 arrow1,
    # 4 arrow_2, 5 board_button, 7 and 8 the arrows' pressed looks, 9 GreenSelection; 15 the venue's picture (set by the game), 16 its prompt, the opponents 3, 5, 7
    # (com.garlevel.backgammon.Panel kinds 7-9, painted by ChallengeMenu.paintSlot) with their
    # costs 10-12 below, 8 and 9 the previous and next three, 13 the focused one's state, 17 the
    # chips on their box; 14 goes back (i_back, slot 11; out of the keys' focus, the right soft key
    # goes back).
    "challenges.menuex": form(0, 240, 320, 0x2A3A6A, WHITE, [
        button(15, 120, 55, 0, 5, focusable=0),
        label(16, 120, 110, 220, 20, 0, TC),
        item(3, 7, 0, 135, 0), item(5, 8, 80, 135, 0), item(7, 9, 160, 135, 0),
        label(10, 40, 220, 70, 20, 0, TC), label(11, 120, 220, 70, 20, 0, TC), label(12, 200, 220, 70, 20, 0, TC),
        button(8, 40, 255, 0, 3, 7), button(9, 200, 255, 0, 4, 8),
        label(13, 120, 248, 100, 20, 0, TC),
        image(18, 40, 290, 1),
        label(17, 40, 282, 80, 20, 0, TC),
        button(14, 208, 288, 0, 11),
    ]),
}

# 002's main menu (com.garlevel.dragondefense.GameEngine, ModeSelectListener): image slots 0
# menu_splash, 1 and 2 menu_button and its pressed look, 3 sound_on, 4 sound_off; font slot 0.
# The entries send event 0 with their commands; the sound toggle 11 sends 2 when it flips.
DRAGON = {
    "dragonMainMenu.menuex": form(0, 240, 320, NONE32, WHITE, [
        image(1, 0, 0, 0, TL),
    ] + [
        button_item(cid, 120, 110 + 40 * i, 150, 32, 0, 1, 0, name, pressed=2)
        for i, (cid, name) in enumerate([(4, "Play"), (12, "Levels"), (6, "High Scores"), (7, "Help"), (10, "Exit")])
    ] + [
        toggle(11, 215, 25, 0, 3, 4),
    ]),
}
# The story before level 0 (StoryMenuController, MenuEventHandler): one form a picture, the
# picture in image slot 1, font slot 0; Next 5 and Skip 1 send event 0, each under its soft key.
for i in range(5):
    DRAGON["sotorymodmenu_%d.menuex" % i] = form(0, 240, 320, 0, WHITE, [
        image(2, 0, 0, 1, TL),
        button_item(5, 40, 300, 70, 30, 0, NONE16, 0, "Next"),
        button_item(1, 200, 300, 70, 30, 0, NONE16, 0, "Skip"),
    ])

# The shop over the level (GameEngine state 19, GameTouchListener): a 216x288 form centred on the
# screen, sending event 1 as its focus moves (the caption, label 2, names the item); the nine
# items 10-18 (kinds 0-8: four eggs, two wizards, three spells) three a row, each 48 wide and 62
# tall (popupactivated and coin_strip_0a), sending 4; Back (Popup 1, image slot 0) sends 4.
DRAGON["dragonShop.menuex"] = form(19, 216, 288, NONE32, NONE32, [
    label(2, 108, 12, 192, 20, 0, TC),
] + [
    item(10 + k, k, 24 + 60 * (k % 3), 40 + 70 * (k // 3)) for k in range(9)
] + [
    popup(1, 108, 262, 4, 0),
], event=1)

# Over the level (GameEngine states 13, 14 and the results 10, 9 and 7): image slots 0 and 1
# menu_button and its pressed look, 2 sound_on, 3 sound_off; font slot 0. The entries send event 0
# with their commands. The pause menu (13, PauseMenuListener): Resume 1, Restart 2, Menu 3, the sound
# toggle 4 (event 2 as it flips); after the waves (14, GameMenuListener): Restart 2, Menu 3. The
# results (MainMenuListener): Retry 2, Menu 3, Next 4 when won; 1004 id 5 the level ("N\50",
# hud.WaveLabel), id 6 its stars (hud.LevelBackdrop, won only).
def level_menu(cid, title, entries, extra=()):
    return form(cid, 240, 320, NONE32, WHITE, [label(1, 120, 50, 200, 24, 0, TC, title)] + list(extra) + [
        button_item(c, 120, 150 + 40 * i, 150, 32, 0, 0, 0, name, pressed=1) for i, (c, name) in enumerate(entries)])


DRAGON["dragonPause.menuex"] = level_menu(13, "Paused", [(1, "Resume"), (2, "Restart"), (3, "Menu")],
                                          [toggle(4, 215, 25, 0, 2, 3)])
DRAGON["dragonGameMenu.menuex"] = level_menu(14, "Paused", [(2, "Restart"), (3, "Menu")])
DRAGON["dragonWon.menuex"] = level_menu(10, "Level Complete", [(4, "Next"), (2, "Retry"), (3, "Menu")],
                                        [item(5, 0, 90, 80, 0), item(6, 0, 110, 110, 0)])
DRAGON["dragonLost.menuex"] = level_menu(9, "Level Failed", [(2, "Retry"), (3, "Menu")], [item(5, 0, 90, 80, 0)])
# The like page (GameEngine state 22, FacebookLike, FacebookMenuListener), 001's too: image slots 0
# APPON_Facbook_like (the page's picture), 1 cancel and 3 cancel_slection, its focused look, 2
# Fb_like; the buttons send event 0: 3 the page opened (Fb_like), 2 the like counted (cancel).
DRAGON["facebook.menuex"] = form(0, 240, 320, 0, WHITE, [
    image(1, 0, 0, 0, TL),
    button(3, 120, 230, 0, 2),
    button(2, 120, 285, 0, 1, 3),
])

if __name__ == "__main__":
    MENUS = {"hero": HERO, "backgammon": BACKGAMMON, "dragon": DRAGON}.get(sys.argv[2] if sys.argv[2:] else "", MENUS)
    for name, data in MENUS.items():
        with open(os.path.join(sys.argv[1], name), "wb") as f:
            f.write(data)
