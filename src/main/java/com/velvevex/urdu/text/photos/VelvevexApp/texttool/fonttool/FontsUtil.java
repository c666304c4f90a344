/*
 * Loads groups of font files from the app's assets into Typeface arrays, with one method per
 * script or language group. Each method uses the Context only to reach its AssetManager, and it
 * builds a fresh array on every call, so every font in the group is read again each time and
 * nothing is cached. The methods share no state and can be called in any order. Array positions
 * follow the order of the paths in the code, so reordering or inserting a path shifts the index of
 * every later font.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool.fonttool;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The instance methods touch no fields, so any instance returns the same fonts for the same
 * Context.
 */
public class FontsUtil {

    /**
     * Nothing assigns or reads it.
     */
    public static Typeface typefaceApplied ;

    /**
     * Returns 10 typefaces from the assets root, with index 0 being "jameel.ttf" and index 9 being
     * "Aseer.ttf".
     */
    public Typeface[] getFontUr(Context context) {
        // The trailing comma after the last element adds no element. Typeface.createFromAsset
        // throws a RuntimeException when an asset is missing, so one bad path fails the whole call
        // and no partial array is returned.
        return new Typeface[]{Typeface.createFromAsset(context.getAssets(), "jameel.ttf"),
                Typeface.createFromAsset(context.getAssets(), "Akram.ttf"),
                Typeface.createFromAsset(context.getAssets(), "Khat-e-Sulas Shipped.ttf"),
                Typeface.createFromAsset(context.getAssets(), "Sulus.ttf"),
                Typeface.createFromAsset(context.getAssets(), "diwani.ttf"),
                Typeface.createFromAsset(context.getAssets(), "makkah.ttf"),
                Typeface.createFromAsset(context.getAssets(), "rouqa.ttf"),
                Typeface.createFromAsset(context.getAssets(), "talat.ttf"),
                Typeface.createFromAsset(context.getAssets(), "tradarabicbold.ttf"),
                Typeface.createFromAsset(context.getAssets(), "Aseer.ttf"),
        };
    }
    /**
     * Returns 24 typefaces read from the "pashtu/" asset folder, with "XP Ziba.ttf" at index 23.
     */
    public Typeface[] getFontPashtu(Context context) {
        // Spaces in these names are part of the asset path, so they must match the packaged file
        // names exactly.
        return new Typeface[]{Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Aban-Bold.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij ASVCodar-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Badiya-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Badr-Bold.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Baraem-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Droid Naskh-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Fedra Arabic-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Firas-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Hassan-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Helvetica Neue-Bold.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Homa-Bold.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/Bahij Insan-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XB Niloofar.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XB Roya.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XB Titre Shadow.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XB Titre.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XB Yas.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XM Traffic.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XM Vahid.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XM Yekan.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XM Yermook.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XP Paatch.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XP Vosta.ttf"),
        Typeface.createFromAsset(context.getAssets(), "pashtu/XP Ziba.ttf")
        };
    }

    /**
     * Returns 11 typefaces from the assets root, with index 0 being "themachine.ttf" and index 10
     * being "sadaf.ttf".
     */
    public Typeface[] getFontEn(Context context) {
        return new Typeface[]{Typeface.createFromAsset(context.getAssets(), "themachine.ttf"),
                Typeface.createFromAsset(context.getAssets(), "carton.ttf"),
                Typeface.createFromAsset(context.getAssets(), "dsleter.ttf"),
                Typeface.createFromAsset(context.getAssets(), "edbsi.ttf"),
                Typeface.createFromAsset(context.getAssets(), "egyptienne.ttf"),
                Typeface.createFromAsset(context.getAssets(), "ferrorosso.ttf"),
                Typeface.createFromAsset(context.getAssets(), "flash.ttf"),
                Typeface.createFromAsset(context.getAssets(), "fruitopia.ttf"),
                Typeface.createFromAsset(context.getAssets(), "quadaptor.ttf"),
                Typeface.createFromAsset(context.getAssets(), "sfsportsnight.ttf"),
                Typeface.createFromAsset(context.getAssets(), "sadaf.ttf")
        };
    }

    /**
     * Returns 10 typefaces from the "sindhi/" folder. Several file names repeat those under
     * "pashtu/", but each is loaded from its own folder, so calling both methods reads both
     * copies.
     */
    public Typeface[] getFontSindhi(Context context) {
        return new Typeface[]{Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Aban-Bold.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij ASVCodar-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Badiya-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Baraem-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Droid Naskh-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Fedra Arabic-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Firas-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Greta Arabic-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Hassan-Regular.ttf"),
        Typeface.createFromAsset(context.getAssets(), "sindhi/Bahij Homa-Bold.ttf")
        };
    }

    /**
     * Returns 5 typefaces from the "hindi/" folder.
     */
    public Typeface[] getFontHindi(Context context) {
        // Asset lookups match names case for case, so the uppercase ".TTF" extensions on the last
        // two paths must stay as written.
        return new Typeface[]{Typeface.createFromAsset(context.getAssets(), "hindi/JAIPUR__.ttf"),
        Typeface.createFromAsset(context.getAssets(), "hindi/aparaj.ttf"),
        Typeface.createFromAsset(context.getAssets(), "hindi/Mangal.ttf"),
        Typeface.createFromAsset(context.getAssets(), "hindi/CDACSRNT.TTF"),
        Typeface.createFromAsset(context.getAssets(), "hindi/CDACOTYGN.TTF")
        };
    }
}
