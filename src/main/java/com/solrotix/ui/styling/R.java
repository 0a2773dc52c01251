package com.solrotix.ui.styling;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099688;
        public static int blue_10 = 2131099704;
        public static int blue_100 = 2131099705;
        public static int blue_20 = 2131099706;
        public static int blue_30 = 2131099707;
        public static int blue_40 = 2131099708;
        public static int blue_50 = 2131099709;
        public static int blue_60 = 2131099710;
        public static int blue_70 = 2131099711;
        public static int blue_80 = 2131099712;
        public static int blue_90 = 2131099713;
        public static int cyan_10 = 2131099852;
        public static int cyan_100 = 2131099853;
        public static int cyan_20 = 2131099854;
        public static int cyan_30 = 2131099855;
        public static int cyan_40 = 2131099856;
        public static int cyan_50 = 2131099857;
        public static int cyan_60 = 2131099858;
        public static int cyan_70 = 2131099859;
        public static int cyan_80 = 2131099860;
        public static int cyan_90 = 2131099861;
        public static int error_dark = 2131099919;
        public static int error_light = 2131099920;
        public static int espn_text_color_white = 2131099942;
        public static int gray_10 = 2131099960;
        public static int gray_100 = 2131099961;
        public static int gray_20 = 2131099962;
        public static int gray_30 = 2131099963;
        public static int gray_40 = 2131099964;
        public static int gray_50 = 2131099965;
        public static int gray_60 = 2131099966;
        public static int gray_70 = 2131099967;
        public static int gray_80 = 2131099968;
        public static int gray_90 = 2131099969;
        public static int green_10 = 2131099972;
        public static int green_100 = 2131099973;
        public static int green_20 = 2131099974;
        public static int green_30 = 2131099975;
        public static int green_40 = 2131099976;
        public static int green_50 = 2131099977;
        public static int green_60 = 2131099978;
        public static int green_70 = 2131099979;
        public static int green_80 = 2131099980;
        public static int green_90 = 2131099981;
        public static int lime_10 = 2131100080;
        public static int lime_100 = 2131100081;
        public static int lime_20 = 2131100082;
        public static int lime_30 = 2131100083;
        public static int lime_40 = 2131100084;
        public static int lime_50 = 2131100085;
        public static int lime_60 = 2131100086;
        public static int lime_70 = 2131100087;
        public static int lime_80 = 2131100088;
        public static int lime_90 = 2131100089;
        public static int orange_10 = 2131100212;
        public static int orange_100 = 2131100213;
        public static int orange_20 = 2131100214;
        public static int orange_30 = 2131100215;
        public static int orange_40 = 2131100216;
        public static int orange_50 = 2131100217;
        public static int orange_60 = 2131100218;
        public static int orange_70 = 2131100219;
        public static int orange_80 = 2131100220;
        public static int orange_90 = 2131100221;
        public static int red_10 = 2131100266;
        public static int red_100 = 2131100267;
        public static int red_20 = 2131100268;
        public static int red_30 = 2131100269;
        public static int red_40 = 2131100270;
        public static int red_50 = 2131100271;
        public static int red_60 = 2131100272;
        public static int red_70 = 2131100273;
        public static int red_80 = 2131100274;
        public static int red_90 = 2131100275;
        public static int rust_10 = 2131100280;
        public static int rust_100 = 2131100281;
        public static int rust_20 = 2131100282;
        public static int rust_30 = 2131100283;
        public static int rust_40 = 2131100284;
        public static int rust_50 = 2131100285;
        public static int rust_60 = 2131100286;
        public static int rust_70 = 2131100287;
        public static int rust_80 = 2131100288;
        public static int rust_90 = 2131100289;
        public static int sky_10 = 2131100299;
        public static int sky_100 = 2131100300;
        public static int sky_20 = 2131100301;
        public static int sky_30 = 2131100302;
        public static int sky_40 = 2131100303;
        public static int sky_50 = 2131100304;
        public static int sky_60 = 2131100305;
        public static int sky_70 = 2131100306;
        public static int sky_80 = 2131100307;
        public static int sky_90 = 2131100308;
        public static int slate_10 = 2131100309;
        public static int slate_100 = 2131100310;
        public static int slate_20 = 2131100311;
        public static int slate_30 = 2131100312;
        public static int slate_40 = 2131100313;
        public static int slate_50 = 2131100314;
        public static int slate_60 = 2131100315;
        public static int slate_70 = 2131100316;
        public static int slate_80 = 2131100317;
        public static int slate_90 = 2131100318;
        public static int success_dark = 2131100321;
        public static int success_light = 2131100322;
        public static int teal_10 = 2131100332;
        public static int teal_100 = 2131100333;
        public static int teal_20 = 2131100334;
        public static int teal_30 = 2131100335;
        public static int teal_40 = 2131100336;
        public static int teal_50 = 2131100337;
        public static int teal_60 = 2131100338;
        public static int teal_70 = 2131100339;
        public static int teal_80 = 2131100340;
        public static int teal_90 = 2131100341;
        public static int violet_10 = 2131100351;
        public static int violet_100 = 2131100352;
        public static int violet_20 = 2131100353;
        public static int violet_30 = 2131100354;
        public static int violet_40 = 2131100355;
        public static int violet_50 = 2131100356;
        public static int violet_60 = 2131100357;
        public static int violet_70 = 2131100358;
        public static int violet_80 = 2131100359;
        public static int violet_90 = 2131100360;
        public static int warning_dark = 2131100361;
        public static int warning_light = 2131100362;
        public static int white = 2131100368;
        public static int yellow_10 = 2131100386;
        public static int yellow_100 = 2131100387;
        public static int yellow_20 = 2131100388;
        public static int yellow_30 = 2131100389;
        public static int yellow_40 = 2131100390;
        public static int yellow_50 = 2131100391;
        public static int yellow_60 = 2131100392;
        public static int yellow_70 = 2131100393;
        public static int yellow_80 = 2131100394;
        public static int yellow_90 = 2131100395;

        private color() {}
    }

    public static final class font {
        public static int benton = 2131296256;
        public static int benton_sans = 2131296257;
        public static int benton_sans_bold = 2131296259;
        public static int benton_sans_book = 2131296260;
        public static int benton_sans_medium = 2131296261;

        private font() {}
    }

    public static final class layout {
        public static int demo_fonts = 2131624043;

        private layout() {}
    }

    public static final class style {
        public static int TextAppearance_ESPN = 2131952361;
        public static int TextAppearance_ESPN_Body = 2131952362;
        public static int TextAppearance_ESPN_Header1 = 2131952363;
        public static int TextAppearance_ESPN_Header2 = 2131952364;
        public static int TextAppearance_ESPN_Header3 = 2131952365;
        public static int TextAppearance_ESPN_Header4 = 2131952366;
        public static int TextAppearance_ESPN_Headline = 2131952367;
        public static int TextAppearance_ESPN_MediumMetadata = 2131952380;
        public static int TextAppearance_ESPN_ModuleTitle = 2131952381;
        public static int TextAppearance_ESPN_SmallAction = 2131952382;
        public static int TextAppearance_ESPN_SmallMetadata = 2131952383;
        public static int TextAppearance_ESPN_StandardAction = 2131952384;

        private style() {}
    }
}
