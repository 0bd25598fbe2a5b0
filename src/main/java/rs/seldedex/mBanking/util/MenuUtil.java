/*
 * Returns true unless the shared Menu.type equals MenuType.SIDEMENU or MenuType.SIDEMENU_EXTENDED.
 */
package rs.seldedex.mBanking.util;

public class MenuUtil {

    public static boolean showToolbarLogo() {
        return !Menu.type.equals(MenuType.SIDEMENU) && !Menu.type.equals(MenuType.SIDEMENU_EXTENDED);
    }

}
