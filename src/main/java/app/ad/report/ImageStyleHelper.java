/*
 * Picks an image key from one of four key tables, using a variant number and two flags, and passes
 * it to the shared image fetcher to show in a view. A bitmap decoded from bytes goes along as the
 * fetcher's last argument. It also converts two fixed dip spacings to pixels through the app-wide
 * context.
 */
package app.ad.report;

import imaging.ImageFetcher;

import core.AppContextHolder;

import android.widget.ImageView;

import codec.ByteDecoder;

/**
 * Utility for loading variant images into a specified image view and for
 * common spacing values.
 */
public class ImageStyleHelper {

    /**
     * Each key table is indexed by the key set from setImageVariant: 0 for neither flag, 1 for
     * hasIcon, 2 for isInstantApp.
     */
    public static final String defaultKeys[] = {};


    public static final String firstKeys[] = {};


    public static final String secondKeys[] = {};


    public static final String thirdKeys[] = {};


    /**
     * Uses variant 0 and a false isInstantApp, so the key set is 1 when hasIcon is true and 0
     * otherwise.
     */
    public static void setImageWithFlag(ImageView target, boolean hasIcon){
        setImageVariant(target,0,false,hasIcon);
    }


    public static void setImageVariant(ImageView target, int variant, boolean isInstantApp, boolean hasIcon){

        // A null view returns before any key lookup or fetch.
        if(target == null){
            return;
        }

        // the first flag takes precedence over the second
        int keySet = 0;
        // With isInstantApp and hasIcon both true, the key set is 2, not 1.
        if(isInstantApp){
            keySet = 2;
        } else if(hasIcon){
            keySet = 1;
        }

        String selectedKey = null;
        // A variant outside 0 to 3 matches no case, so selectedKey stays null and null goes to the
        // fetcher.
        switch (variant){
            case 0:
                selectedKey = defaultKeys[keySet];
                break;
            case 1:
                selectedKey = firstKeys[keySet];
                break;
            case 2:
                selectedKey = secondKeys[keySet];
                break;
            case 3:
                selectedKey = thirdKeys[keySet];
                break;
        }
        ImageFetcher.getInstance().display(selectedKey, target, null, BitmapDecoder.decodeBase64Bitmap(ByteDecoder.decode(new byte[0],50)));
    }


    /**
     * Converts 16 dip to pixels with the context from AppContextHolder; getSpacingEnd does the
     * same for 44 dip.
     */
    public static int getSpacingStart(){
        return DipConverter.toPixels(AppContextHolder.getInstance().getContext(), 16);
    }

    public static int getSpacingEnd(){
        return DipConverter.toPixels(AppContextHolder.getInstance().getContext(), 44);
    }


}
