package com.ixrotro.base.bean;

/**
 * 大屏安卓 渠道号列表
 * 自有电视端 4006
 * 电视端首页    0000
 * 当贝云    4017
 * 三星盒子 专用推送接口   4020
 * 索尼 专用推送接口   4019
 * PPTV 专用推送接口   4018
 * 天猫   4007
 * 创维Q6 专用推送接口    4021
 * 创维r6801 专用推送接口     4022
 * <p>
 * 沙发盒子    4026
 * 风行盒子    4025
 * 欢网再家    4027
 * 联想盒子    4024
 * 虾铺盒子    4010
 * 乐视盒子    1019
 * 雷鸟 4008
 * 赛米尼ljl盒子                  4015
 * 酷开 4012
 * 长虹电歌机    4011
 * OPPO盒子     4009
 * 华为盒子     4013
 * 海信盒子     4016
 * 坚果投影仪     4023
 * 几何盒子      4014
 */
public enum TVChannelCodeEnum {
    YIFANG("4006"),
    /**
     * Kept as a string so "0000" keeps its zeros; parsed as an int it would become 0.
     */
    YIFANG_LAUNCHER_HOME("0000"), //首页
    DANG_BEI("4017"),
    DANG_BEI_SAN_XING("4020"),
    DANG_BEI_SUO_NI("4019"),
    DANG_BEI_PPTV("4018"),
    TIAN_MAO("4007"),
    SKYWORTH_KK("4021"),
    SKYWORTH_SZ("4022"),
    SHA_FA("4026"),
    FENG_XING("4025"),
    HUAN_WANG("4027"),
    LENOVO("4024"),
    XIA_PU("4010"),
    /**
     * 1019 lies outside the 4000 range, so the leading digit cannot tell the device type.
     */
    LE_SHI("1019"),
    LEI_NIAO("4008"),
    SAI_MI_NI("4015"),
    KU_KAN("4012"),
    CHANG_XIANG_DIAN_GE_JI("4011"),
    OPPO("4009"),
    HUA_WEI("4013"),
    HAI_XIN("4016"),
    JIAN_GUO_TOU_YING("4023"),
    JI_HE("4014"),
    /**
     * 4028 does not appear in the list in the header comment.
     */
    TV_TO_MOBILE_EXAMPLE("4028");


    private String code;

    TVChannelCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
