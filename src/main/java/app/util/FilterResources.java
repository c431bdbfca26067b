package app.util;

import com.seu.magicfilter.filter.helper.MagicFilterType;

public class FilterResources {

    /**
     * Types in one case group share a value; NONE and unlisted types take the default. A null type
     * throws NullPointerException at the switch.
     */
    public static int getFilterColor(MagicFilterType type) {
        switch (type) {
            case WHITECAT:
            case BLACKCAT:
            case SUNRISE:
            case SUNSET:
                return 2131034227;
            case COOL:
                return 2131034223;
            case EMERALD:
            case EVERGREEN:
                return 2131034224;
            case FAIRYTALE:
                return 2131034222;
            case ROMANCE:
            case SAKURA:
            case WARM:
                return 2131034230;
            // All twenty of these share one value.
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
                return 2131034226;
            case ANTIQUE:
            case NOSTALGIA:
                return 2131034228;
            case SKINWHITEN:
            case HEALTHY:
                return 2131034231;
            case SWEETS:
                return 2131034232;
            case CALM:
            case LATTE:
            case TENDER:
                return 2131034225;
            default:
                // Also reached by NONE, CRAYON and SKETCH, which have no case here.
                return 2131034229;
        }
    }

    /**
     * One name per type with no shared values. Cases run alphabetically but values do not
     * (EARLYBIRD, SIERRA, SKINWHITEN are out of step), so never derive one value from another.
     */
    public static int getFilterName(MagicFilterType type) {
        switch (type) {
            case AMARO:
                return 2131755079;
            case ANTIQUE:
                return 2131755080;
            case BLACKCAT:
                return 2131755081;
            case BRANNAN:
                return 2131755082;
            case BROOKLYN:
                return 2131755083;
            case CALM:
                return 2131755084;
            case COOL:
                return 2131755085;
            case CRAYON:
                return 2131755086;
            case EARLYBIRD:
                return 2131755078;
            case EMERALD:
                return 2131755087;
            case EVERGREEN:
                return 2131755088;
            case FAIRYTALE:
                return 2131755089;
            case FREUD:
                return 2131755090;
            case HEALTHY:
                return 2131755091;
            case HEFE:
                return 2131755092;
            case HUDSON:
                return 2131755093;
            case INKWELL:
                return 2131755094;
            case KEVIN:
                return 2131755095;
            case LATTE:
                return 2131755096;
            case LOMO:
                return 2131755097;
            case N1977:
                return 2131755098;
            case NASHVILLE:
                return 2131755099;
            case NOSTALGIA:
                return 2131755101;
            case PIXAR:
                return 2131755102;
            case RISE:
                return 2131755103;
            case ROMANCE:
                return 2131755104;
            case SAKURA:
                return 2131755105;
            case SKINWHITEN:
                return 2131755108;
            case SIERRA:
                return 2131755106;
            case SKETCH:
                return 2131755107;
            case SUNRISE:
                return 2131755109;
            case SUNSET:
                return 2131755110;
            case SUTRO:
                return 2131755111;
            case SWEETS:
                return 2131755112;
            case TENDER:
                return 2131755113;
            case TOASTER2:
                return 2131755114;
            case VALENCIA:
                return 2131755115;
            case WALDEN:
                return 2131755116;
            case WARM:
                return 2131755117;
            case WHITECAT:
                return 2131755118;
            case XPROII:
                return 2131755119;
            default:
                // Reached by NONE and any type without a case; a null type throws at the switch.
                return 2131755100;
        }
    }

    /**
     * One icon per type with no shared values. N1977 and SKINWHITEN break the alphabetical
     * sequence, so each value must be set by its own case.
     */
    public static int getFilterIcon(MagicFilterType type) {
        switch (type) {
            case AMARO:
                return 2131165306;
            case ANTIQUE:
                return 2131165307;
            case BLACKCAT:
                return 2131165309;
            case BRANNAN:
                return 2131165310;
            case BROOKLYN:
                return 2131165311;
            case CALM:
                return 2131165312;
            case COOL:
                return 2131165313;
            case CRAYON:
                return 2131165314;
            case EARLYBIRD:
                return 2131165315;
            case EMERALD:
                return 2131165316;
            case EVERGREEN:
                return 2131165317;
            case FAIRYTALE:
                return 2131165318;
            case FREUD:
                return 2131165319;
            case HEALTHY:
                return 2131165320;
            case HEFE:
                return 2131165321;
            case HUDSON:
                return 2131165322;
            case INKWELL:
                return 2131165323;
            case KEVIN:
                return 2131165324;
            case LATTE:
                return 2131165325;
            case LOMO:
                return 2131165326;
            case N1977:
                return 2131165305;
            case NASHVILLE:
                return 2131165327;
            case NOSTALGIA:
                return 2131165328;
            case PIXAR:
                return 2131165330;
            case RISE:
                return 2131165331;
            case ROMANCE:
                return 2131165332;
            case SAKURA:
                return 2131165333;
            case SKINWHITEN:
                return 2131165308;
            case SIERRA:
                return 2131165334;
            case SKETCH:
                return 2131165335;
            case SUNRISE:
                return 2131165336;
            case SUNSET:
                return 2131165337;
            case SUTRO:
                return 2131165338;
            case SWEETS:
                return 2131165339;
            case TENDER:
                return 2131165340;
            case TOASTER2:
                return 2131165341;
            case VALENCIA:
                return 2131165342;
            case WALDEN:
                return 2131165343;
            case WARM:
                return 2131165344;
            case WHITECAT:
                return 2131165345;
            case XPROII:
                return 2131165346;
            default:
                // Reached by NONE and any type without a case; a null type throws at the switch.
                return 2131165329;
        }
    }
}
