/*
 * Holds the preference keys for each guide overlay and decides whether a guide should appear. A
 * master flag under GuideIsShow gates every per-screen key, so a guide reads as shown only when
 * both flags are true in SharedTools.
 */
package com.calvilia.maxxisscan.utils.guideview;

import com.calvilia.maxxisscan.utils.SharedTools;

public class GuideUtil {
    public static final String GuideIsShow="GuideIsShow";

    public static final String MainGuideView="MainGuideView";
    public static final String MainGuideViewHykXf="MainGuideViewHykXf";
    public static final String MainGuideViewKhcx="MainGuideViewKhcx";
    public static final String MainGuideViewTwo="MainGuideViewTwo";
    public static final String MainGuideViewOver="MainGuideViewOver";

    public static final String BusinessSetUpGuideView="BusinessSetUpGuideView";

    public static final String AddCustomerGuideView="AddCustomerGuideView";
    public static final String AddMemberPackageGuideView="AddMemberPackageGuideView";

    public static final String MemberCardConsumptionGuideView="MemberCardConsumptionGuideView";

    public static final String ConsumptionOrderGuideView="ConsumptionOrderGuideView";

    public static final String YiJianAddServiceGuideView="YiJianAddServiceGuideView";
    public static final String YiJianAddPeiJianGuideView="YiJianAddPeiJianGuideView";

    public static final String MemberReadCardGuideView="MemberReadCardGuideView";

    /**
     * Returns false without reading the given key when the master flag is off. For example, master
     * true and key true gives true, while master false gives false whatever the key holds.
     */
    public static boolean getGuideState(String key){
        boolean guideIsOpen = SharedTools.getBoolean(GuideIsShow);
        if (guideIsOpen){
            return SharedTools.getBoolean(key);
        }else{
            return false;
        }
    }
}
