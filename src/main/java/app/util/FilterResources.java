/*
 * Maps each filter type to its display resources, a tint colour, a name string and a preview icon,
 * with one switch per method. Colours are shared by groups of filters, while names and icons
 * differ for each listed type. Any type a switch does not list, including NONE, falls to that
 * switch's default resource, so a new enum type gets the default resources until a case is added.
 * A null type throws before any case is chosen, as any switch on an enum does.
 */
package app.util;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.solmemex.magnifying.R;

public class FilterResources {

    /**
     * Returns a colour resource id, not a colour value, so callers must resolve it before use.
     */
    public static int getFilterColor(MagicFilterType type) {
        // Cases that fall through share the return below them, so the grouping decides the colour:
        // SUNSET, for example, falls through to the sunrise colour.
        switch (type) {
            // Both cat filters and both sun filters share the sunrise colour.
            case WHITECAT:
            case BLACKCAT:
            case SUNRISE:
            case SUNSET:
                return R.color.filter_sunrise;
            case COOL:
                return R.color.filter_cool;
            case EMERALD:
            case EVERGREEN:
                return R.color.filter_emerald;
            case FAIRYTALE:
                return R.color.filter_fairytale;
            // WARM shares the romance colour even though AppUtils.filterTypes does not list it.
            case ROMANCE:
            case SAKURA:
            case WARM:
                return R.color.filter_romance;
            // Twenty types share the amaro colour, including LOMO, which AppUtils.filterTypes
            // leaves out.
            case AMARO:
            case BRANNAN:
            case BROOKLYN:
            case EARLYBIRD:
            case FREUD:
            case HEFE:
            case HUDSON:
            case INKWELL:
            case KEVIN:
            case LOMO:
            case N1977:
            case NASHVILLE:
            case PIXAR:
            case RISE:
            case SIERRA:
            case SUTRO:
            case TOASTER2:
            case VALENCIA:
            case WALDEN:
            case XPROII:
                return R.color.filter_amaro;
            // NOSTALGIA takes the antique colour; it is also absent from AppUtils.filterTypes.
            case ANTIQUE:
            case NOSTALGIA:
                return R.color.filter_antique;
            case SKINWHITEN:
            case HEALTHY:
                return R.color.filter_healthy;
            case SWEETS:
                return R.color.filter_sweets;
            // CALM, LATTE and TENDER share the latte colour.
            case CALM:
            case LATTE:
            case TENDER:
                return R.color.filter_latte;
            // Reached by NONE, CRAYON, SKETCH and any type without a case.
            default:
                return R.color.filter_default;
        }
    }

    /**
     * One name per type with no shared values.
     */
    public static int getFilterName(MagicFilterType type) {
        // The cases are in alphabetical order except SKINWHITEN, which sits before SIERRA; keep
        // this in mind when searching for a type.
        switch (type) {
            case AMARO:
                return R.string.filter_name_amaro;
            case ANTIQUE:
                return R.string.filter_name_antique;
            case BLACKCAT:
                return R.string.filter_name_blackcat;
            case BRANNAN:
                return R.string.filter_name_brannan;
            case BROOKLYN:
                return R.string.filter_name_brooklyn;
            case CALM:
                return R.string.filter_name_calm;
            case COOL:
                return R.string.filter_name_cool;
            // CRAYON and SKETCH get their own names here, although getFilterColor gives them the
            // default colour.
            case CRAYON:
                return R.string.filter_name_crayon;
            case EARLYBIRD:
                return R.string.filter_name_earlybird;
            case EMERALD:
                return R.string.filter_name_emerald;
            case EVERGREEN:
                return R.string.filter_name_evergreen;
            case FAIRYTALE:
                return R.string.filter_name_fairytale;
            case FREUD:
                return R.string.filter_name_freud;
            case HEALTHY:
                return R.string.filter_name_healthy;
            case HEFE:
                return R.string.filter_name_hefe;
            case HUDSON:
                return R.string.filter_name_hudson;
            case INKWELL:
                return R.string.filter_name_inkwell;
            case KEVIN:
                return R.string.filter_name_kevin;
            case LATTE:
                return R.string.filter_name_latte;
            // LOMO, NOSTALGIA, SWEETS, SUNRISE and WARM also have names even though
            // AppUtils.filterTypes does not list them.
            case LOMO:
                return R.string.filter_name_lomo;
            case N1977:
                return R.string.filter_name_n1977;
            case NASHVILLE:
                return R.string.filter_name_nashville;
            case NOSTALGIA:
                return R.string.filter_name_nostalgia;
            case PIXAR:
                return R.string.filter_name_pixar;
            case RISE:
                return R.string.filter_name_rise;
            case ROMANCE:
                return R.string.filter_name_romance;
            case SAKURA:
                return R.string.filter_name_sakura;
            case SKINWHITEN:
                return R.string.filter_name_skinwhiten;
            case SIERRA:
                return R.string.filter_name_sierra;
            case SKETCH:
                return R.string.filter_name_sketch;
            case SUNRISE:
                return R.string.filter_name_sunrise;
            case SUNSET:
                return R.string.filter_name_sunset;
            case SUTRO:
                return R.string.filter_name_sutro;
            case SWEETS:
                return R.string.filter_name_sweets;
            case TENDER:
                return R.string.filter_name_tender;
            case TOASTER2:
                return R.string.filter_name_toaster2;
            case VALENCIA:
                return R.string.filter_name_valencia;
            case WALDEN:
                return R.string.filter_name_walden;
            case WARM:
                return R.string.filter_name_warm;
            case WHITECAT:
                return R.string.filter_name_whitecat;
            case XPROII:
                return R.string.filter_name_xproii;
            // NONE and every unlisted type share the none string, the only value this method
            // returns for more than one type.
            default:
                return R.string.filter_name_none;
        }
    }

    /**
     * One icon per type with no shared values.
     */
    public static int getFilterIcon(MagicFilterType type) {
        // The cases and their order match getFilterName, so a type gets its own icon exactly when
        // it gets its own name.
        switch (type) {
            case AMARO:
                return R.drawable.filter_amaro;
            case ANTIQUE:
                return R.drawable.filter_antique;
            case BLACKCAT:
                return R.drawable.filter_blackcat;
            case BRANNAN:
                return R.drawable.filter_brannan;
            case BROOKLYN:
                return R.drawable.filter_brooklyn;
            case CALM:
                return R.drawable.filter_calm;
            case COOL:
                return R.drawable.filter_cool;
            case CRAYON:
                return R.drawable.filter_crayon;
            case EARLYBIRD:
                return R.drawable.filter_earlybird;
            case EMERALD:
                return R.drawable.filter_emerald;
            case EVERGREEN:
                return R.drawable.filter_evergreen;
            case FAIRYTALE:
                return R.drawable.filter_fairytale;
            case FREUD:
                return R.drawable.filter_freud;
            case HEALTHY:
                return R.drawable.filter_healthy;
            case HEFE:
                return R.drawable.filter_hefe;
            case HUDSON:
                return R.drawable.filter_hudson;
            case INKWELL:
                return R.drawable.filter_inkwell;
            case KEVIN:
                return R.drawable.filter_kevin;
            case LATTE:
                return R.drawable.filter_latte;
            case LOMO:
                return R.drawable.filter_lomo;
            case N1977:
                return R.drawable.filter_n1977;
            case NASHVILLE:
                return R.drawable.filter_nashville;
            case NOSTALGIA:
                return R.drawable.filter_nostalgia;
            case PIXAR:
                return R.drawable.filter_pixar;
            case RISE:
                return R.drawable.filter_rise;
            case ROMANCE:
                return R.drawable.filter_romance;
            case SAKURA:
                return R.drawable.filter_sakura;
            case SKINWHITEN:
                return R.drawable.filter_skinwhiten;
            case SIERRA:
                return R.drawable.filter_sierra;
            case SKETCH:
                return R.drawable.filter_sketch;
            case SUNRISE:
                return R.drawable.filter_sunrise;
            case SUNSET:
                return R.drawable.filter_sunset;
            case SUTRO:
                return R.drawable.filter_sutro;
            case SWEETS:
                return R.drawable.filter_sweets;
            case TENDER:
                return R.drawable.filter_tender;
            case TOASTER2:
                return R.drawable.filter_toaster2;
            case VALENCIA:
                return R.drawable.filter_valencia;
            case WALDEN:
                return R.drawable.filter_walden;
            case WARM:
                return R.drawable.filter_warm;
            case WHITECAT:
                return R.drawable.filter_whitecat;
            case XPROII:
                return R.drawable.filter_xproii;
            // Unlisted types fall back to the none drawable rather than failing.
            default:
                return R.drawable.filter_none;
        }
    }
}
