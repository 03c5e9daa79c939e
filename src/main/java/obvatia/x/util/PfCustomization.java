/*
 * Five fixed customization options, each pairing a translated label, an icon name and an EL action
 * string that switches guest preferences between compact and material size or among static,
 * overlay and horizontal menu layouts.
 */
package obvatia.x.util;

public enum PfCustomization {
    

    COMPACT_SIZE(UtilResources.translate("btnMenuCompactSize"), "fiber_manual_record", "#{guestPreferences.setCompact(true)}"),
    MATERIAL_SIZE(UtilResources.translate("btnMenuMaterialSize"), "fiber_smart_record", "#{guestPreferences.setCompact(false)}"),
    STATIC_MENU(UtilResources.translate("btnMenuStaticMenu"), "menu", "#{guestPreferences.setMenuLayout('static')}"),
    OVERLAY_MENU(UtilResources.translate("btnMenuOverlayMenu"), "exit_to_app", "#{guestPreferences.setMenuLayout('overlay')}"),
    HORIZONTAL_MENU(UtilResources.translate("btnMenuHorizontalMenu"), "border_horizontal", "#{guestPreferences.setMenuLayout('horizontal')}");

    private String action;
    private String text;
    private String icon;

    /**
     * Arguments come in as text, icon, action, not in field order; the label is translated once,
     * when the enum class initializes, and is then only stored.
     */
    PfCustomization(String text, String icon, String action) {
        this.text = text;
        this.icon = icon;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
