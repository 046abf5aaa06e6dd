/*
 * Shows a level's tutorial hints in a strip along the bottom of the screen. An icon, which is a
 * GTantra frame, a GAnim or an Image, slides in from the right edge at 48 pixels per paint, and
 * the wrapped text is drawn once the icon has arrived. Messages wait in GameEngine's messageQueue
 * as separate MessageBox copies, and the head is the one on display. setContent and
 * setTitledContent append a copy and, while another message is showing, keep showing the head.
 * dismiss loads the next copy, drops the head and, on the last one, hides the box and puts the
 * engine in state 3, while every paint sets state 18.
 */
package com.garlevel.dragondefense;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GFont;
import app.hud.Dragon;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * In-game tutorial message box with icon + text and slide-in animation.
 * <p>
 * Supports three content types:
 * <ul>
 *   <li>1 — GTantra</li>
 *   <li>2 — GAnim</li>
 *   <li>3 — static Image</li>
 * </ul>
 */
public final class MessageBox {


    /**
     * Stays 0 until content of a known class is set, then is 1 for a GTantra frame, 2 for a GAnim
     * and 3 for an Image; for 0, paint draws only the title, hint and box.
     */
    private int contentType = 0;

    /**
     * The object last passed in, of any class; queue copies hand it back to setPlainContent, which
     * picks the typed field below from its class.
     */
    private Object content;
    private GTantra itemSet;
    /**
     * Frame index into itemSet, read back from queue copies when a message is reloaded.
     */
    private int itemIndex;
    private GAnim sprite;
    private int contentWidth;
    private int contentHeight;

    private Image image;
    private String text;
    private String title;
    /**
     * Pixel height of the box, which is drawn upward from anchorY; it is never less than the icon
     * height plus the margin.
     */
    private int boxHeight;

    private boolean visible = false;
    private boolean active = false;
    /**
     * Set by animateSlide once slideX reaches anchorX; until then paint draws only the icon at the
     * slide position, with no text.
     */
    private boolean arrived;
    private boolean showContinue = true;
    /**
     * Counts paint calls; the continue hint is skipped whenever the count is a multiple of 5, so
     * it blinks.
     */
    private int blinkTick;
    /**
     * Selects the dark red fill and red outline instead of the dark green and yellow pair.
     */
    private boolean highlighted = false;
    /**
     * Left edge of the box; the constructor sets it to -1 and no method here changes it.
     */
    private int anchorX;

	/**
	 * Bottom edge of the box; the title bar and the hint are drawn above it.
	 */
	private int anchorY;
    /**
     * Icon position while it slides in; slideY is set to anchorY and only slideX moves.
     */
    private int slideX;
    private int slideY;
    private GFont font;

    /**
     * Padding in pixels around icon and text, shared by all boxes.
     */
    private static int margin = 10;


    public MessageBox(int startX, int startY, GFont fnt) {
        this.contentHeight = 0;
        this.anchorX = startX;
        this.anchorY = startY;
        // The startX and startY arguments do not set the position: the bottom edge ends a quarter
        // of a character height above the screen bottom, e.g. screenHeight - 4 with 16-pixel
        // characters, and the next line puts the left edge at -1.
        this.anchorY = GameConstants.screenHeight - (fnt.getCharHeight('a') >> 2);
        anchorX = -1;
        this.font = fnt;
		// Starts the icon at the right screen edge, so the first paint begins the slide.
		resetPosition();
    }

    /**
     * Reset the slide-in animation start position (off-screen right).
     */
    private void resetPosition() {
        // Clearing arrived hides the text again until the icon has slid back to anchorX.
        this.arrived = false;
        this.slideX = GameConstants.screenWidth;
        this.slideY = this.anchorY;
    }

    /**
     * Set content for this message box. Determines content type,
     * measures dimensions, lays out text, and queues it.
     *
     * @param obj      content object (GTantra, GAnim, or Image)
     * @param msg      the message text
     * @param animate  true to reset slide-in animation
     * @param idx      item index within a GTantra
     * @param showCont show "Press Fire to Continue" hint
     */
    public final void setContent(Object obj, String msg, boolean animate, int idx, boolean showCont, boolean active1, boolean highlighted1) {
    	// A message set here has no title, and the copy queued below takes this null.
    	this.title = null;
      	this.highlighted = highlighted1;
    	this.active = active1;
        this.content = obj;
        this.showContinue = showCont;
        // Content size is measured fresh for each call. For an Image here, the width is the image
        // width, as in setPlainContent.
        contentWidth = contentHeight = 0;

        // With animate false the icon keeps its slide state, so a box that has already arrived
        // shows the new text at once.
        if (animate)
        	resetPosition();

        // Any other class, null included, leaves contentType and the typed field as they were and
        // measures 0 by 0.
        if (obj instanceof GTantra) {
            this.itemSet = (GTantra) obj;
            this.contentType = 1;
            itemIndex = idx;
            contentWidth = this.itemSet.getFrameWidth(this.itemIndex);
            contentHeight = this.itemSet.getFrameHeight(this.itemIndex);
        } else if (obj instanceof GAnim) {
            this.sprite = (GAnim) obj;
            this.contentType = 2;
            contentWidth = sprite.getWidth();
            contentHeight = sprite.getHeight();
        } else if (obj instanceof Image) {
            this.image = (Image) obj;
            this.contentType = 3;
            contentWidth = image.getWidth();
            contentHeight = image.getHeight();
        }

        this.text = msg;
        // Wrapped line count times 1.5 character heights, plus the margin. E.g. on a 240-pixel
        // screen with a 32-pixel icon the wrap width is 240 - (-1 + 42) = 199; three lines of
        // 12-pixel characters give 3 * 18 + 10 = 64.
        boxHeight = font.getBoxString(msg, GameConstants.screenWidth -
                                         (anchorX + (contentWidth + margin)), -1).length *
                               (font.getCharHeight('A') + (font.getCharHeight('A') >> 1)) + margin;

        // A tall icon sets the minimum: a 64-pixel frame gives a 74-pixel box.
        if (boxHeight < contentHeight + margin)
        	boxHeight = contentHeight + margin;
        visible = true;
        // Added after the wrap width is taken, so it shifts the text but not the wrap; every
        // measuring method zeroes the width first, so the half margin is never added twice.
        contentWidth += margin >> 1;

        // When a message is already queued, the new one goes to the back as a copy and this box
        // reloads the head, so the message on display stays. The head's arrived flag is passed as
        // animate and restarts the slide only if that copy had arrived, and the continue hint
        // follows isTouchDevice.
        if (GameEngine.getInstance().messageQueue.items.size() >= 1) {
            // Queue entries are separate boxes built with the secondary font; the fields read back
            // from them here are title, active, highlighted, content, text, arrived and itemIndex.
            MessageBox copyMb = new MessageBox(0,
            		GameConstants.screenHeight - (GameConstants.screenHeight >> 4), GameConstants.fontSecondary);
            copyMb.title = this.title;
            copyMb.active = this.active;
            copyMb.highlighted = this.highlighted;
            copyMb.setPlainContent(this.content, this.text, animate, idx, showCont);
            GameEngine.getInstance().messageQueue.items.addElement(copyMb);

            MessageBox mb2 = (MessageBox) GameEngine.getInstance().messageQueue.items.elementAt(0);
            this.title = mb2.title;
            this.active = mb2.active;
            this.highlighted = mb2.highlighted;
            setPlainContent(mb2.content, mb2.text, mb2.arrived, mb2.itemIndex,  GameEngine.isTouchDevice());
        } else {
            // With an empty queue this box keeps the new content, and its copy becomes the head
            // that dismiss later drops.
            MessageBox copyMb = new MessageBox(0,
            		GameConstants.screenHeight - (GameConstants.screenHeight >> 4), GameConstants.fontSecondary);
            copyMb.title = this.title;
            copyMb.active = this.active;
            copyMb.highlighted = this.highlighted;
            copyMb.setPlainContent(this.content, this.text, animate, idx, showCont);
            GameEngine.getInstance().messageQueue.items.addElement(copyMb);
        }
    }


	/**
	 * Queues like setContent, but the message keeps a title, its copy is never active or
	 * highlighted, this method never calls resetPosition itself, and a GTantra is always given
	 * frame index -1.
	 */
	public final void setTitledContent(Object obj, String my, String msg, boolean animate, int idx, boolean showCont) {
		this.title = my;
		this.content = obj;
		this.highlighted = false;
		this.showContinue = showCont;
		contentWidth = contentHeight = 0;
		if (obj instanceof GTantra) {
			this.itemSet = (GTantra) obj;
			this.contentType = 1;
			itemIndex = -1;
			contentWidth = this.itemSet.getFrameWidth(this.itemIndex);
			contentHeight = this.itemSet.getFrameHeight(this.itemIndex);
		} else if (obj instanceof GAnim) {
			this.sprite = (GAnim) obj;
			this.contentType = 2;
			contentWidth = sprite.getWidth();
			contentHeight = sprite.getHeight();
		} else if (obj instanceof Image) {
			// Unlike setContent, an Image adds only its height here, so the first wrap width
			// leaves the image width out.
			this.image = (Image) obj;
			this.contentType = 3;
			contentHeight = image.getHeight();
		}
		this.text = msg;
		boxHeight = font.getBoxString(msg, GameConstants.screenWidth -
										 (anchorX + (contentWidth + margin)), -1).length *
							   (font.getCharHeight('A') + (font.getCharHeight('A') >> 1)) + margin;
		if (boxHeight < contentHeight + margin)
			boxHeight = contentHeight + margin;
		visible = true;
		contentWidth += margin >> 1;
		if (GameEngine.getInstance().messageQueue.items.size() >= 1) {
			MessageBox copyMb = new MessageBox(0, GameConstants.screenHeight - (GameConstants.screenHeight >> 4),
					GameConstants.fontSecondary);
			copyMb.title = this.title;
			copyMb.active = false;
			copyMb.highlighted = false;
			copyMb.setPlainContent(this.content, this.text, false, -1, showCont);
			GameEngine.getInstance().messageQueue.items.addElement(copyMb);
			MessageBox mb2 = (MessageBox) GameEngine.getInstance().messageQueue.items
					.elementAt(0);
			// This box keeps the new title and takes the head's content and text, with the head's
			// arrived flag as animate; highlighted stays false and active keeps its earlier value.
			setPlainContent(mb2.content, mb2.text, mb2.arrived, mb2.itemIndex,
					GameEngine.isTouchDevice());
		} else {
			MessageBox copyMb = new MessageBox(0, GameConstants.screenHeight - (GameConstants.screenHeight >> 4),
					GameConstants.fontSecondary);
			copyMb.title = this.title;
			copyMb.active = false;
			copyMb.highlighted = false;
			copyMb.setPlainContent(this.content, this.text, false, -1, showCont);
			GameEngine.getInstance().messageQueue.items.addElement(copyMb);
		}
	}

    /**
     * Set content on this instance directly (bypasses queue).
     */
    public final void setPlainContent(Object obj, String msg, boolean animate, int idx, boolean showCont) {
        // Measures and lays out like setContent but touches neither the queue nor title, active
        // and highlighted, which lets it reload queue entries.
        this.content = obj;
        this.showContinue = showCont;
        contentWidth = contentHeight = 0;

        if (animate)
        	resetPosition();

        if (obj instanceof GTantra) {
            this.itemSet = (GTantra) obj;
            this.contentType = 1;
            itemIndex = idx;
            contentWidth = this.itemSet.getFrameWidth(this.itemIndex);
            contentHeight = this.itemSet.getFrameHeight(this.itemIndex);
        } else if (obj instanceof GAnim) {
            this.sprite = (GAnim) obj;
            this.contentType = 2;
            contentWidth = sprite.getWidth();
            contentHeight = sprite.getHeight();
        } else if (obj instanceof Image) {
            this.image = (Image) obj;
            this.contentType = 3;
            contentWidth = image.getWidth();
            contentHeight = image.getHeight();
        }

        this.text = msg;
        boxHeight = font.getBoxString(
                msg,
                GameConstants.screenWidth -
                (anchorX + (contentWidth + margin)), -1).length *
                (font.getCharHeight('A') + (font.getCharHeight('A') >> 1)) + margin;

        if (boxHeight < contentHeight + margin)
        	boxHeight = contentHeight + margin;
        // Without the continue hint the box is one margin shorter, e.g. 64 becomes 54.
        if( !showCont )
        boxHeight -= margin;
        visible = true;
        contentWidth += margin >> 1;
    }

    /**
     * Only clears active: the box stays visible and isSkippable turns true while it shows.
     */
    public final void clearActive() {
    	active = false;
    }
    /**
     * Paint the message box: title bar, border, and content (animation/sprite/image + text).
     */
    public final void paint(Graphics g) {
    	// Each paint sets engine state 18; dismissing the last message sets state 3.
    	GameEngine.getInstance().setState(18);
        blinkTick++;
        // fontH holds the same value as getCharHeight('A'), and both spellings are used below.
        int fontH = font.getCharHeight('A');

        // The title bar sits directly above the box: with 12-pixel characters it is 6 + 24 = 30
        // pixels tall and as wide as the title counted in 'A' widths, black inside with a yellow
        // outline.
        if (title != null) {
            g.setColor(0);
            g.fillRect(anchorX,
                                     anchorY - boxHeight -
                                     ((font.getCharHeight('A') >> 1) + (fontH << 1)),
                                     font.getCharWidth('A') * title.length(),
                                     (font.getCharHeight('A') >> 1) + (fontH << 1));
            g.setColor(0x00ffff00);
            g.drawRect(anchorX,
					                                 anchorY - boxHeight -
					                                 ((font.getCharHeight('A') >> 1) + (fontH << 1)),
					                                 font.getCharWidth('A') * title.length(),
					                                 (font.getCharHeight('A') >> 1) +
					                                 (fontH << 1));
            this.font.drawString(g, title, anchorX,
                                anchorY - boxHeight -
                                (font.getCharHeight('A') + (font.getCharHeight('A') >> 1) +
                                (fontH >> 1)),
                                0);

            // With a title, the blinking hint sits 4 character heights above the box, so above the
            // title bar, at anchorX plus half the screen width.
            if (this.showContinue && blinkTick % 5 != 0) {
            	if( GameEngine.isTouchDevice())
                this.font.drawString(g, "Tap to Continue", anchorX + (GameConstants.screenWidth >> 1),
                                    anchorY - boxHeight - (fontH << 2), 65);
            	else
            		this.font.drawString(g, "Press Fire to Continue", anchorX + (GameConstants.screenWidth >> 1),
                            anchorY - boxHeight - (fontH << 2), 65);
            }
        } else if (this.showContinue && blinkTick % 5 != 0) {
        	// Without a title, the hint sits one character height above the box.
        	if( GameEngine.isTouchDevice())
        	this.font.drawString(g, "Tap to Continue", anchorX + (GameConstants.screenWidth >> 1),
                                anchorY - boxHeight - font.getCharHeight('A'), 65);
        	else
        		this.font.drawString(g, "Press Fire to Continue", anchorX + (GameConstants.screenWidth >> 1),
    					    anchorY - boxHeight - font.getCharHeight('A'), 65);
        }

        g.drawRect(anchorX, anchorY - boxHeight, GameConstants.screenWidth + 2, boxHeight);
        // The box spans screenWidth + 2 pixels from x -1, so its left and right outline columns
        // fall just off screen.
        if( !highlighted )
        {
        	g.setColor( 0x00092103 );
        	g.fillRect(anchorX, anchorY - boxHeight, GameConstants.screenWidth + 2, boxHeight);
        	g.setColor( 0x00FADD01);
        	g.drawRect(anchorX, anchorY - boxHeight, GameConstants.screenWidth + 2, boxHeight);
        }
        else
        {
        	g.setColor( 0x002C0506);
        	g.fillRect(anchorX, anchorY - boxHeight, GameConstants.screenWidth + 2, boxHeight);
        	g.setColor( 0x00FE053B);
        	g.drawRect(anchorX, anchorY - boxHeight, GameConstants.screenWidth + 2, boxHeight);
        }
        // Text is drawn only after arrival. The frame is centred vertically because the shift
        // applies to the whole difference: boxHeight 64 and frame height 32 put it at anchorY -
        // 16.
        if (this.contentType == 1) {
            if (this.arrived) {
                this.itemSet.drawFrame(g, this.itemIndex, this.anchorX + (margin >> 1),
                                        this.anchorY -
                                        (this.boxHeight -
                                         this.contentHeight >> 1), 0);
                // Text starts at anchorX + contentWidth and wraps in the screen width less the
                // frame width.
                this.font.drawPage(g, this.text, this.anchorX + this.contentWidth,
                                    this.anchorY - this.boxHeight,
                                    GameConstants.screenWidth -
                                    this.itemSet.getFrameWidth(this.itemIndex),
                                    this.boxHeight, 65);
            } else {
                // animateSlide may set arrived here, so the text first appears on the following
                // paint.
                animateSlide();
                this.itemSet.drawFrame(g, this.itemIndex, this.slideX + (margin >> 1),
                                        this.slideY -
                                        (this.boxHeight -
                                         this.contentHeight >> 1), 0);
            }
        } else if (this.contentType == 2) {
            // A green panel behind the sprite, inset 3 pixels from the left and 4 from top and
            // bottom, contentWidth + margin wide.
            g.setColor(0x507B2C);
            g.fillRect(this.anchorX + 3, this.anchorY - this.boxHeight + 4,
                                     this.contentWidth + margin, this.boxHeight - 8);

            if (this.arrived) {
                // x is anchorX + contentWidth / 2 + 5, and y sits an eighth of the height above
                // centre: boxHeight 64 and height 32 give anchorY - (16 + 4) = anchorY - 20.
                this.sprite.render(g, this.anchorX + (this.contentWidth >> 1) +
                                         (margin >> 1),
                                         this.anchorY -
                                         ((this.boxHeight -
                                           this.contentHeight >> 1) +
                                          (this.contentHeight >> 3)), 0, true);
                this.font.drawPage(g, this.text,
                                    this.anchorX + (this.contentWidth + margin),
                                    this.anchorY - this.boxHeight,
                                    GameConstants.screenWidth -
                                    (this.contentWidth + margin),
                                    this.boxHeight, 65);
            } else {
                animateSlide();
                this.sprite.render(g,
                                         this.slideX + (this.contentWidth >> 1) +
                                         (margin >> 1),
                                         this.slideY -
                                         ((this.boxHeight -
                                           this.contentHeight >> 1) +
                                          (this.contentHeight >> 3)), 0, true);
            }
        } else if (this.contentType == 3) {
        	// Images get a second panel half a margin taller, always in the green and yellow
        	// colours, painted over the box, so the highlight colours never show behind an image.
        	g.setColor( 0x00092103 );
        	g.fillRect(anchorX, anchorY - (boxHeight + (margin >> 1)), GameConstants.screenWidth + 2,
                                     boxHeight + (margin >> 1));
        	g.setColor( 0x00FADD01);
        	g.drawRect(anchorX, anchorY - (boxHeight + (margin >> 1)), GameConstants.screenWidth + 2,
                                     boxHeight + (margin >> 1));

            if (!this.arrived) {
                animateSlide();
                // Anchor 36 is Graphics.LEFT | Graphics.BOTTOM, so the computed y is the bottom of
                // the image.
                g.drawImage(this.image, this.slideX + (margin >> 1),
                                         this.slideY -
                                         (this.boxHeight -
                                          this.contentHeight >> 1), 36);
            } else {
                g.drawImage(this.image, this.anchorX + (margin >> 1),
                                         this.anchorY -
                                         (this.boxHeight -
                                          this.contentHeight >> 1), 36);
                // Text starts right at the image's width, with no margin, and wraps in the rest of
                // the screen width.
                this.font.drawPage(g, this.text,
                                    this.anchorX + this.image.getWidth(),
                                    this.anchorY - this.boxHeight,
                                        GameConstants.screenWidth - this
                                                                       .image.getWidth(),
                                    this.boxHeight, 65);
            }
        }
    }

    /** Advance the horizontal slide-in animation. */
    private void animateSlide() {
        // Moves 48 pixels per paint: from 240 toward anchorX -1, slideX goes 192, 144, 96, 48, 0,
        // -48 and arrives on the sixth call, overshooting anchorX.
        if (this.slideX > this.anchorX)
            this.slideX -= 0x30;
        if (this.slideX <= this.anchorX)
            this.arrived = true;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Dismiss this message. If the message queue has more messages,
     * switches to the next; when only one is left, returns to state 3 and
     * hides the box. The head of the queue is then removed.
     *
     * @param force if true, only sets the box visible
     */
    public final void dismiss(boolean force) {
        if (!force) {

            // Entry 1 is the message after the one on display, so it is loaded into this box
            // before the head is removed; its arrived flag decides whether the slide restarts.
            if (GameEngine.getInstance().messageQueue.items.size() > 1) {
                MessageBox mb2 = (MessageBox) GameEngine.getInstance().messageQueue.items.elementAt(1);
                this.title = mb2.title;
                this.active = mb2.active;
                this.highlighted = mb2.highlighted;
                setPlainContent(mb2.content, mb2.text, mb2.arrived, mb2.itemIndex, GameEngine.isTouchDevice());
            }

            // force is false on this path, so visible becomes false.
            if (GameEngine.getInstance().messageQueue.items .size() == 1) {
            	 GameEngine.getInstance().setState(3);
                this.visible = force;
            }

            // Dropping the head leaves the displayed message at index 0. It must come before the
            // hint below: when the queue is empty, setContent shows that hint at once rather than
            // queueing it behind an entry already dismissed.
            if (GameEngine.getInstance().messageQueue.items.size() > 0){
            	 GameEngine.getInstance().messageQueue.items.removeElementAt(0);
            }
            // With dragon 0 selected and scrollOffset 1, the dragon hint goes to the screen's
            // dialog box once, because scrollOffset is then raised to 2.
            if(GameConstants.selectedDragon == 0 && GameConstants.scrollOffset == 1){


            	GameScreen.getInstance().dialogBox.setContent(
                        new GAnim(
                                GameScreen.getNeutralDragonSprites(), 11),
                        "Dragons attack automatically to near by vikings.",
                        true, 0, GameEngine.isTouchDevice(), false, false);
            	GameScreen.getInstance().touchHeld = false;
            	// The cursor's cell fields are used here as a column and a row, not as a grid
            	// size. A viking can reach the jewel before the wizard has hatched the first egg:
            	// then there is no dragon to move the cursor to.
            	if (GameScreen.getInstance().getCannons().size() > 0) {
            	GameConstants.cursor.cellWidth = GameScreen.tileMap.toColumn(((Dragon) GameScreen.getInstance().getCannons().elementAt(0)).getHomeX());
            	GameConstants.cursor.cellHeight = GameScreen.tileMap.toRow(((Dragon) GameScreen.getInstance().getCannons().elementAt(0)).getHomeY());
            	}
            	GameConstants.scrollOffset++;
            }
        } else {
            this.visible = force;
        }
    }

	public boolean isActive() {
		return active;
	}

	/** The callers' names for setContent. */
	public final void show(Object obj, String msg, boolean animate, int idx, boolean showCont, boolean active1, boolean highlighted1) {
		setContent(obj, msg, animate, idx, showCont, active1, highlighted1);
	}

	public final void showMessage(Object obj, String msg, boolean animate, int idx, boolean showCont, boolean active1, boolean highlighted1) {
		setContent(obj, msg, animate, idx, showCont, active1, highlighted1);
	}

	public final void showHint(Object obj, String msg, boolean animate, int idx, boolean showCont, boolean active1, boolean highlighted1) {
		setContent(obj, msg, animate, idx, showCont, active1, highlighted1);
	}

	/** The callers' name for setPlainContent. */
	public final void showMessage(Object obj, String msg, boolean animate, int idx, boolean showCont) {
		setPlainContent(obj, msg, animate, idx, showCont);
	}

	/** A level starts again: the box is hidden and the messages waiting are dropped. */
	public final void reset() {
		visible = false;
		active = false;
		GameEngine.getInstance().messageQueue.items.removeAllElements();
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** A box shown that waits for no action of the player (not active) may be closed by a tap. */
	public final boolean isSkippable() {
		return visible && !active;
	}
}
