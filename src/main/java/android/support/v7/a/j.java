/*
 * Holds a second table of public static final int constants in a final class with no methods; like
 * those in class i they are inlined into callers at compile time, so a changed value needs those
 * callers recompiled.
 */
package android.support.v7.a;

public final class j
{
    /**
     * Fields are in name order, not value order: the unformatted entries climb by one from
     * 2131165185 to 2131165197, while the two format entries, abc_search_hint and
     * abc_toolbar_collapse_description take 2131165551 to 2131165554.
     */
    public static final int abc_action_bar_home_description = 2131165185;
    public static final int abc_action_bar_home_description_format = 2131165551;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165552;
    public static final int abc_action_bar_up_description = 2131165186;
    public static final int abc_action_menu_overflow_description = 2131165187;
    public static final int abc_action_mode_done = 2131165188;
    public static final int abc_activity_chooser_view_see_all = 2131165189;
    public static final int abc_activitychooserview_choose_application = 2131165190;
    public static final int abc_search_hint = 2131165553;
    public static final int abc_searchview_description_clear = 2131165191;
    public static final int abc_searchview_description_query = 2131165192;
    public static final int abc_searchview_description_search = 2131165193;
    public static final int abc_searchview_description_submit = 2131165194;
    public static final int abc_searchview_description_voice = 2131165195;
    public static final int abc_shareactionprovider_share_with = 2131165196;
    public static final int abc_shareactionprovider_share_with_application = 2131165197;
    public static final int abc_toolbar_collapse_description = 2131165554;
}
