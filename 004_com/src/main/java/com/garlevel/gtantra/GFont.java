package com.garlevel.gtantra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font backed either by a system Font or by a GTantra sprite sheet; font being non-null selects
 * the system path in every method, and the tantra fields stay unset in that case.
 */
public class GFont {
    private Font font;
    
    GTantra gTantra;
    
    /**
     * Set this to sync the character extracted from the tantra and the corresponding tantra
     * e.g. if char array is "ABCDEFGH0123456789" then define it as 
     * public String map_char_arry="ABCDEFGH.123456789";
     * Please notice "." between "GH" and "123" => this showes where 0 has taken into tantra
     */
    public String map_char_arry="";
    
    /**
     * The width of a space char. Taken from the first frame width of the tantra on load.
     */
    public int _iSpaceCharWidth=0;
    /**
     * The height of your font. Always keep it defined with the main character of your font.
     */
	public int _iCharCommanHeight=0;
	/**
	 * To recognize the font image frame. Always keep it zero.
	 */
    public static final int FONT_FRAME_ID=0;
    /**
     * The extra width you want to add at the end of each char.
     */
    public static int EXTRA_SPACE_WIDTH=0;
    /**
     * The extra height you want to add at the end of each char.
     */
    public static int EXTRA_SPACE_HEIGHT=3;
    /**
     * Do not change it.
     */
    public static final boolean _bDebugFont=false;
    
    static int MAX_LINES_ALLOWED=140;
    int extraFontHeight;
    /**
     * The color in which the chars are drawn. Only one color can be drawn at a time.
     */
    int color=0x0;
	/**
	 * Loads the tantra from the byte array; the space width comes from frame 0, so the sheet must
	 * hold at least one frame.
	 */
	public GFont(byte[] file,String char_arry,boolean caching){ 
		gTantra=new GTantra();
		gTantra.Load(file,caching);
		map_char_arry=char_arry;
		// Index 0 is the font frame, so its width doubles as the space width until
		// setSpaceCharactorWidth overrides it.
		_iSpaceCharWidth=gTantra._width[0];
		_iCharCommanHeight=gTantra._iCharCommanHeight;
	}

 
	/**
	 * System-font mode: gTantra stays null, so getgTantra returns null and tantra-only paths must
	 * not be reached.
	 */
	public GFont(Font font) {
        this.font = font;
    }

    /**
     * A system font's colours by palette number, as a bitmap font's palettes are its images:
     * setColor(i) then draws in palettes[i] (002's fonts, whose callers set palette numbers).
     */
    private int[] palettes;

    public GFont(Font font, int[] palettes) {
        this(font);
        this.palettes = palettes;
    }

    /** The colour a system font draws in. */
    private int systemColor() {
        return palettes != null && color >= 0 && color < palettes.length ? palettes[color] : color;
    }
    
    /**
     * Calling this defines color of the font. This does not alter the color of actual tentra. Just
     * provides you freedom to draw the char in variable colors if required.
     * @param color
     */
    public void setColor(int color){
        this.color=color;
    }
    /**
     * A bitmap font has no styles: a Font style selects the palette of its number
     * (STYLE_PLAIN 0, STYLE_BOLD 1).
     */
    public void setFontStyle(int style){
        setColor(style);
    }
    /**
     * Returns the height of the given string. For a system font or a blank string
     * the font height is returned.
     * @param str
     * @return : The height of enterd string
     */
    public int getStringHeight(String str){
    	
    	// Only a non-blank string on a tantra font is measured per char; null, empty or all-space
    	// input falls back to the common font height.
    	if (str!=null && str.trim().length()!=0 && font==null) {
    		return GFactory.getStaticStringHeight(this, str);
		}
    	
        return getFontHeight();
    }
    
    /**
     * The height of your font.
     */
    public int getFontHeight(){
        
        // For a system font the setter below has no effect, since the Font's own height wins.
        if(font!=null)return font.getHeight();
        return _iCharCommanHeight;
    }
    public void setFontHeight(int height){
        this._iCharCommanHeight=height;
    }
    /**
     * Return height of the specified char
     * @param ch
     */
    public int getCharHeight(char ch){
        if(font!=null)return font.getHeight();
        
        return GFactory.getCharHeight(this, ch);
    }
    public int getCharWidth(char ch){
        if(overlayChars.indexOf(ch)>=0)return 0;
        if(font!=null)return font.charWidth(ch);
        return GFactory.getCharWidth(this, ch);
    }
    public int getStringWidth(String str){
        // For a tantra font a null str throws here, while the system path passes it to
        // Font.stringWidth.
        if(font!=null)return font.stringWidth(str);
        int length=0;
        for(int i=0;i<str.length();i++){
            length+=getCharWidth(str.charAt(i));
        }
        return length;
    }
    
    
    
    public void drawString(Graphics g, String str, int posX, int posY, int anchor){
    	
        // The system path uses g.setColor, so the Graphics colour stays changed after this call.
        if(font!=null) {//means system font is used
        	g.setColor(systemColor());
        	g.drawString(str, posX, posY, anchor);
            return ;
        }
        // The colour must be applied to the tantra palette before drawing, since GFactory draws
        // with the current palette.
        gTantra.setCurrentPallete(color);
        GFactory.drawString(this, g, str, posX, posY, anchor);
    }
    
    public int getNumberOfLines(String str,int width,int height){
        return GFactory.getNumberOfLines(this,str,width, height);
    }
    public String[] getBoxString(String str,int width,int height){
      return GFactory.getBoxString(this, str, width, height);
      
    }
  
    public void drawPage(Graphics g,String strArry[], int posX,int posY,int width, int height, int anchor){
        // Colour is set before the page is laid out so every line is drawn in it.
        if(font!=null) g.setColor(systemColor());
        else gTantra.setCurrentPallete(color);
        
        GFactory.drawPage(this, g, strArry, posX, posY, width, height,anchor);
    }
    
    public int drawPage(Graphics g, String str, int posX, int posY,int width, int height, int anchor) {
    	
    	if(font!=null) g.setColor(systemColor());
        else gTantra.setCurrentPallete(color);
    	
       return  GFactory.drawPage(this, g, str, posX, posY, width, height, anchor);
        
    }
    
    /**
     * The extra height that needs to be added at the bottom of each line while drawing font
     * on a paix
     * @param space
     */
    public void setExtraFontHeight(int space){
        extraFontHeight=space;
    }
    
    
    /**
     * Rerurns the width of a space char
     */
    public int getSpaceCharactorWidth(){
        return _iSpaceCharWidth;
    }
    
    public void setSpaceCharactorWidth(int width) {
    	_iSpaceCharWidth=width;
		
	}
    
    public int getMaxCharHeight(String str){
      return GFactory.getMaxCharHeight(this, str);
    }

	public GTantra getgTantra() {
		return gTantra;
	}

	/**
	 * Chars drawn over the char before them without moving on (001's Thai vowel and tone marks):
	 * they add no width, and their glyph's draw offset in the sheet places them over that char.
	 */
	private String overlayChars="";

	public void setOverlayChars(int[] chars) {
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<chars.length;i++){
			buffer.append((char)chars[i]);
		}
		overlayChars=buffer.toString();
	}
	
}
