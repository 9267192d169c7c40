package com.fenronor;

public final class R {
	private R() {}

public static final class anim {

private anim() {}

public static int dialog_enter=0x7f01001e;

public static int dialog_exit=0x7f01001f;

public static int frgm_left_in=0x7f010024;

public static int frgm_left_out=0x7f010025;

public static int frgm_right_in=0x7f010026;

public static int frgm_right_out=0x7f010027;

public static int lcpt_scale=0x7f010028;

public static int popupwindow_in=0x7f01003e;

public static int popupwindow_out=0x7f01003f;

public static int rotate_aniamtion=0x7f010040;

}

public static final class color {

private color() {}

public static int BtnNorColor=0x7f050000;

public static int BtnSelColor=0x7f050001;

public static int LineColor=0x7f050002;

public static int TextColor3=0x7f050003;

public static int TextColor36=0x7f050004;

public static int TextColor6=0x7f050005;

public static int TextColor64=0x7f050006;

public static int TextColor6B=0x7f050007;

public static int TextColor9=0x7f050008;

public static int TextColorSel=0x7f050009;

public static int colorAccent=0x7f05003f;

public static int colorBlack=0x7f050042;

public static int colorBlack3=0x7f050043;

public static int colorClean=0x7f050044;

public static int colorGreen=0x7f050047;

public static int colorPrimary=0x7f05004d;

public static int colorPrimaryDark=0x7f05004e;

public static int colorRed=0x7f050050;

public static int colorRed1=0x7f050051;

public static int colorSliderBg=0x7f050052;

public static int colorSliderQj=0x7f050053;

public static int colorWhite=0x7f050056;

}

public static final class dimen {

private dimen() {}

public static int fab_margin=0x7f060090;

}

public static final class drawable {

private drawable() {}

public static int btn_click_h=0x7f07008e;

public static int btn_click_v=0x7f07008f;

public static int btn_img_style=0x7f070090;

public static int button_selector=0x7f07009b;

public static int carmersethelp_nor=0x7f07009d;

public static int carmersethelp_sel=0x7f07009e;

public static int dcali_01=0x7f0700b2;

public static int dcali_02=0x7f0700b3;

public static int dialog_editor_style=0x7f0700bc;

public static int dialog_loading=0x7f0700bd;

public static int drone_cal_step=0x7f0700bf;

public static int edit_bg_border=0x7f0700c0;

public static int edit_bg_border_1=0x7f0700c1;

public static int go_icon_nor=0x7f0700c3;

public static int go_icon_sel=0x7f0700c4;

public static int guide_item_rect=0x7f0700c7;

public static int iso_bg=0x7f0700e3;

public static int lg_dialog_no_btn_style=0x7f0700e6;

public static int lg_dialog_no_btn_style1=0x7f0700e7;

public static int lg_dialog_yes_btn_style=0x7f0700e8;

public static int lg_img_btn_style=0x7f0700e9;

public static int lg_text_btn_stroke=0x7f0700ea;

public static int lg_text_btn_stroke1=0x7f0700eb;

public static int lg_text_btn_style=0x7f0700ec;

public static int lg_text_btn_style1=0x7f0700ed;

public static int lg_text_btn_style2=0x7f0700ee;

public static int lg_text_btn_style3=0x7f0700ef;

public static int lg_text_btn_style4=0x7f0700f0;

public static int line_gradient=0x7f0700f1;

public static int log_border=0x7f0700f2;

public static int menu_list_divider=0x7f070108;

public static int nogpstips_radius_border=0x7f070130;

public static int ptz_loading=0x7f070149;

public static int rtb_radius_border=0x7f07014a;

public static int textcolorsel=0x7f07014e;

public static int wb_auto_bg=0x7f070160;

public static int wb_auto_nor_bg=0x7f070161;

public static int wb_auto_sel_bg=0x7f070162;

public static int wb_mode_bg=0x7f070163;

}

public static final class id {

private id() {}

public static int ActAlbumBackBtn=0x7f080001;

public static int ActAlbumBot=0x7f080002;

public static int ActAlbumEditBtn=0x7f080003;

public static int ActAlbumGridVGroup=0x7f080004;

public static int ActAlbumIcon=0x7f080005;

public static int ActAlbumItemDel=0x7f080006;

public static int ActAlbumItemSel=0x7f080007;

public static int ActAlbumItemShare=0x7f080008;

public static int ActAlbumLine=0x7f080009;

public static int ActAlbumMainView=0x7f08000a;

public static int ActAlbumPicBtn=0x7f08000b;

public static int ActAlbumRecBtn=0x7f08000c;

public static int ActAlbumScrollView=0x7f08000d;

public static int ActAlbumSdIcon=0x7f08000e;

public static int ActAlbumSelBackBtn=0x7f08000f;

public static int ActAlbumSelLcPicBtn=0x7f080010;

public static int ActAlbumSelLcRecBtn=0x7f080011;

public static int ActAlbumSelLine=0x7f080012;

public static int ActAlbumSelReturnBtn=0x7f080013;

public static int ActAlbumSelSdPicBtn=0x7f080014;

public static int ActAlbumSelSdRecBtn=0x7f080015;

public static int ActAlbumTopBar=0x7f080016;

public static int ActAppVer=0x7f080017;

public static int ActEvenTipBaseStation=0x7f080018;

public static int ActEvenTipCrowds=0x7f080019;

public static int ActEvenTipHighVoltage=0x7f08001a;

public static int ActEvenTipNextBtn=0x7f08001b;

public static int ActEvenTipNextView=0x7f08001c;

public static int ActEvenTipNoFlyZone=0x7f08001d;

public static int ActEvenTipRain=0x7f08001e;

public static int ActEvenTipSN_Pole=0x7f08001f;

public static int ActEvenTipSandstorm=0x7f080020;

public static int ActEvenTipSkyscraper=0x7f080021;

public static int ActEvenTipSnow=0x7f080022;

public static int ActEvenTipTip1=0x7f080023;

public static int ActEvenTipTip2=0x7f080024;

public static int ActEvenTipTrees=0x7f080025;

public static int ActEvenTipWaters=0x7f080026;

public static int ActEvenTipWind=0x7f080027;

public static int ActFeebackBack=0x7f080028;

public static int ActFeebackTopBar=0x7f080029;

public static int ActFeebackTopBarTitle=0x7f08002a;

public static int ActFlyLogBackBtn=0x7f08002b;

public static int ActFlyLogDateTx=0x7f08002c;

public static int ActFlyLogDistTx=0x7f08002d;

public static int ActFlyLogHScrollView=0x7f08002e;

public static int ActFlyLogHeightx=0x7f08002f;

public static int ActFlyLogLatTx=0x7f080030;

public static int ActFlyLogLongTx=0x7f080031;

public static int ActFlyLogRecListView=0x7f080032;

public static int ActFlyLogSearchTx=0x7f080033;

public static int ActFlyLogTitle=0x7f080034;

public static int ActFlyLogTitleBar=0x7f080035;

public static int ActGiftBack=0x7f080036;

public static int ActGiftTopBar=0x7f080037;

public static int ActGiftTopBarTitle=0x7f080038;

public static int ActGuideBack=0x7f080039;

public static int ActGuideFlyLog=0x7f08003a;

public static int ActGuideTitle=0x7f08003b;

public static int ActGuideTopBar=0x7f08003c;

public static int ActGuideVideo=0x7f08003d;

public static int ActGuideVideoBack=0x7f08003e;

public static int ActGuideVideoHS700EBtn=0x7f08003f;

public static int ActGuideVideoHS710Btn=0x7f080040;

public static int ActGuideVideoHS720Btn=0x7f080041;

public static int ActGuideVideoHS720EBtn=0x7f080042;

public static int ActGuideVideoLine0=0x7f080043;

public static int ActGuideVideoSelBack=0x7f080044;

public static int ActGuideVideoSelFlySafe=0x7f080045;

public static int ActGuideVideoSelFunctionTutorial=0x7f080046;

public static int ActGuideVideoSelManual=0x7f080047;

public static int ActGuideVideoSelTitle=0x7f080048;

public static int ActGuideVideoSelTopBar=0x7f080049;

public static int ActGuideVideoTitle=0x7f08004a;

public static int ActGuideVideoTopBar=0x7f08004b;

public static int ActGuideVideoWeb=0x7f08004c;

public static int ActHelpAppVer=0x7f08004d;

public static int ActHelpBack=0x7f08004e;

public static int ActHelpBottom=0x7f08004f;

public static int ActHelpLine=0x7f080050;

public static int ActHelpMiddle=0x7f080051;

public static int ActHelpPhone=0x7f080052;

public static int ActHelpQRImg=0x7f080053;

public static int ActHelpQRTx=0x7f080054;

public static int ActHelpTopBar=0x7f080055;

public static int ActHelpTopBarTitle=0x7f080056;

public static int ActIntroClkBtn=0x7f080057;

public static int ActIntroStaClkBtn=0x7f080058;

public static int ActIntroStaWfTips=0x7f080059;

public static int ActIntroStabg=0x7f08005a;

public static int ActIntrobg=0x7f08005b;

public static int ActLcAlbumBackBtn=0x7f08005c;

public static int ActLcAlbumFigure=0x7f08005d;

public static int ActLcAlbumGetFreeBtn=0x7f08005e;

public static int ActLcAlbumGridView=0x7f08005f;

public static int ActLcAlbumItemDel=0x7f080060;

public static int ActLcAlbumLine=0x7f080061;

public static int ActLcAlbumPicBtn=0x7f080062;

public static int ActLcAlbumRecBtn=0x7f080063;

public static int ActLcAlbumReturnBtn=0x7f080064;

public static int ActMainAlbum=0x7f080065;

public static int ActMainBottom=0x7f080066;

public static int ActMainHelp=0x7f080067;

public static int ActMainLanguageBtn=0x7f080068;

public static int ActMainLanguageBtnsView=0x7f080069;

public static int ActMainLanguageImg=0x7f08006a;

public static int ActMainLanguageView=0x7f08006b;

public static int ActMainLayout=0x7f08006c;

public static int ActMainStart=0x7f08006d;

public static int ActMainStartTx=0x7f08006e;

public static int ActMainhslogo=0x7f08006f;

public static int ActMapBackBtn=0x7f080070;

public static int ActMapGoogleMapView=0x7f080071;

public static int ActMapMapView=0x7f080072;

public static int ActPhotoDelBtn=0x7f080073;

public static int ActPhotoFileInFoBtn=0x7f080074;

public static int ActPhotoMainView=0x7f080075;

public static int ActPhotoReturnBtn=0x7f080076;

public static int ActPhotoShareBtn=0x7f080077;

public static int ActPhotoTitleText=0x7f080078;

public static int ActPhotoTopView=0x7f080079;

public static int ActPhotoViewPager=0x7f08007a;

public static int ActRewardAllLog=0x7f08007b;

public static int ActRewardAllLogTx=0x7f08007c;

public static int ActRewardAreaImg=0x7f08007d;

public static int ActRewardAreaTx=0x7f08007e;

public static int ActRewardAreaVl=0x7f08007f;

public static int ActRewardBackBtn=0x7f080080;

public static int ActRewardFlyLog=0x7f080081;

public static int ActRewardLine1=0x7f080082;

public static int ActRewardLine2=0x7f080083;

public static int ActRewardLine3=0x7f080084;

public static int ActRewardLine4=0x7f080085;

public static int ActRewardMaxHeightImg=0x7f080086;

public static int ActRewardMaxHeightTx=0x7f080087;

public static int ActRewardMaxHeightVl=0x7f080088;

public static int ActRewardMaxLog=0x7f080089;

public static int ActRewardMaxMileImg=0x7f08008a;

public static int ActRewardMaxMileTx=0x7f08008b;

public static int ActRewardMaxMileVl=0x7f08008c;

public static int ActRewardMaxSpeedImg=0x7f08008d;

public static int ActRewardMaxSpeedTx=0x7f08008e;

public static int ActRewardMaxSpeedVl=0x7f08008f;

public static int ActRewardSearch=0x7f080090;

public static int ActRewardSearchTx=0x7f080091;

public static int ActRewardTitle=0x7f080092;

public static int ActRewardTopBar=0x7f080093;

public static int ActRewardTotalCountIcon=0x7f080094;

public static int ActRewardTotalCountTx=0x7f080095;

public static int ActRewardTotalMileIcon=0x7f080096;

public static int ActRewardTotalMileTx=0x7f080097;

public static int ActRewardTotalMinIcon=0x7f080098;

public static int ActRewardTotalMinTx=0x7f080099;

public static int ActSdAlbumBackBtn=0x7f08009a;

public static int ActSdAlbumGridView=0x7f08009b;

public static int ActSdAlbumItemDel=0x7f08009c;

public static int ActSdAlbumLine=0x7f08009d;

public static int ActSdAlbumPicBtn=0x7f08009e;

public static int ActSdAlbumRecBtn=0x7f08009f;

public static int ActSdAlbumReturnBtn=0x7f0800a0;

public static int ActStPLayAndMapView=0x7f0800a1;

public static int ActStPLayLocationBtn=0x7f0800a2;

public static int ActStPLayMapNorBtn=0x7f0800a3;

public static int ActStPLayMapScaleView=0x7f0800a4;

public static int ActStPLayMapTypeView=0x7f0800a5;

public static int ActStPLayMapView=0x7f0800a6;

public static int ActStPLayMapWxBtn=0x7f0800a7;

public static int ActStPLaylgXxhViewView=0x7f0800a8;

public static int ActStPlayAlbumBtn=0x7f0800a9;

public static int ActStPlayAlbumBtn1=0x7f0800aa;

public static int ActStPlayCapturedView=0x7f0800ab;

public static int ActStPlayChanglView=0x7f0800ac;

public static int ActStPlayComBackBtn=0x7f0800ad;

public static int ActStPlayConfigureEISView=0x7f0800ae;

public static int ActStPlayConfigureView=0x7f0800af;

public static int ActStPlayCricleDelay=0x7f0800b0;

public static int ActStPlayCtrlLHraeSl=0x7f0800b1;

public static int ActStPlayCtrlMainView=0x7f0800b2;

public static int ActStPlayCtrlRHraeSl=0x7f0800b3;

public static int ActStPlayCtrlStateImg=0x7f0800b4;

public static int ActStPlayCtrlView=0x7f0800b5;

public static int ActStPlayDebugText=0x7f0800b6;

public static int ActStPlayDelayFunview=0x7f0800b7;

public static int ActStPlayDelayModeBtn=0x7f0800b8;

public static int ActStPlayDroneStateImg=0x7f0800b9;

public static int ActStPlayESclSlider=0x7f0800ba;

public static int ActStPlayFlight=0x7f0800bb;

public static int ActStPlayFlightNoticBtn=0x7f0800bc;

public static int ActStPlayFlipBtn=0x7f0800bd;

public static int ActStPlayFreedomDelay=0x7f0800be;

public static int ActStPlayFunBtnsBgView=0x7f0800bf;

public static int ActStPlayFunBtnsLine1=0x7f0800c0;

public static int ActStPlayFunBtnsLine2=0x7f0800c1;

public static int ActStPlayFunBtnsView=0x7f0800c2;

public static int ActStPlayFuncBtn0=0x7f0800c3;

public static int ActStPlayGeoWarnLogo=0x7f0800c4;

public static int ActStPlayGeoWarnMsg=0x7f0800c5;

public static int ActStPlayGeoWarnTx=0x7f0800c6;

public static int ActStPlayGoogleMapView=0x7f0800c7;

public static int ActStPlayGpsDeleteBtn=0x7f0800c8;

public static int ActStPlayGpsEditView=0x7f0800c9;

public static int ActStPlayGpsInFoText=0x7f0800ca;

public static int ActStPlayGpsModelBtn=0x7f0800cb;

public static int ActStPlayGpsStateImg=0x7f0800cc;

public static int ActStPlayGpsSubmitBtn=0x7f0800cd;

public static int ActStPlayGpsViewLine=0x7f0800ce;

public static int ActStPlayHiddenBtn=0x7f0800cf;

public static int ActStPlayHraeView=0x7f0800d0;

public static int ActStPlayImgFunView=0x7f0800d1;

public static int ActStPlayImgFunView1=0x7f0800d2;

public static int ActStPlayImgSetBtn=0x7f0800d3;

public static int ActStPlayImgSetBtn1=0x7f0800d4;

public static int ActStPlayLampBtn=0x7f0800d5;

public static int ActStPlayLockBtn=0x7f0800d6;

public static int ActStPlayMainView=0x7f0800d7;

public static int ActStPlayMapClosBtn=0x7f0800d8;

public static int ActStPlayMapOpenBtn=0x7f0800d9;

public static int ActStPlayModeBtn1=0x7f0800da;

public static int ActStPlayModeSelMainView=0x7f0800db;

public static int ActStPlayModelBtn=0x7f0800dc;

public static int ActStPlayMsgBtn=0x7f0800dd;

public static int ActStPlayNoGps=0x7f0800de;

public static int ActStPlayPathView=0x7f0800df;

public static int ActStPlayPhotoBtn=0x7f0800e0;

public static int ActStPlayPointBtn=0x7f0800e1;

public static int ActStPlayPtzCheckTips=0x7f0800e2;

public static int ActStPlayPtzRollView=0x7f0800e3;

public static int ActStPlayPtzSlider=0x7f0800e4;

public static int ActStPlayRecText=0x7f0800e5;

public static int ActStPlayRecessDelay=0x7f0800e6;

public static int ActStPlayRecodeBtn=0x7f0800e7;

public static int ActStPlayReturnBtn=0x7f0800e8;

public static int ActStPlaySclSlider=0x7f0800e9;

public static int ActStPlaySclText=0x7f0800ea;

public static int ActStPlaySetBtn=0x7f0800eb;

public static int ActStPlaySettingEISView=0x7f0800ec;

public static int ActStPlaySettingView=0x7f0800ed;

public static int ActStPlaySigStateImg=0x7f0800ee;

public static int ActStPlayStateReturnText=0x7f0800ef;

public static int ActStPlayStateText=0x7f0800f0;

public static int ActStPlayStateTipText=0x7f0800f1;

public static int ActStPlaySteepDelay=0x7f0800f2;

public static int ActStPlayTakeOffLandBtn=0x7f0800f3;

public static int ActStPlayTopBarView=0x7f0800f4;

public static int ActStPlayTopBarViewLine=0x7f0800f5;

public static int ActStPlayTrackBtn=0x7f0800f6;

public static int ActStPlayVr3DBtn=0x7f0800f7;

public static int ActStPlayWfTips=0x7f0800f8;

public static int ActStPlayWiFiStateImg=0x7f0800f9;

public static int ActStplaySet1=0x7f0800fa;

public static int ActWebWeb=0x7f0800fb;

public static int ActmainLinkBtn=0x7f0800fc;

public static int ActmianGuide=0x7f0800fd;

public static int AgreeBtn=0x7f0800fe;

public static int AgreeLayout=0x7f0800ff;

public static int AgreeText=0x7f080100;

public static int ChildItemBg=0x7f080104;

public static int Child_Layout=0x7f080105;

public static int Child_Tx=0x7f080106;

public static int Child_Tx1=0x7f080107;

public static int Child_Tx3=0x7f080108;

public static int Child_Tx4=0x7f080109;

public static int Child_Tx5=0x7f08010a;

public static int Child_Tx6=0x7f08010b;

public static int ClickthisReturn=0x7f08010c;

public static int CloseBtn=0x7f08010d;

public static int Closebtn=0x7f08010e;

public static int DataTx=0x7f08010f;

public static int Databg=0x7f080110;

public static int DelaySaveBtn=0x7f080111;

public static int DelaySeTime=0x7f080112;

public static int DelaySetAngle=0x7f080113;

public static int DelaySetBg=0x7f080114;

public static int DelaySetDataLayout=0x7f080115;

public static int DelaySetDataTip=0x7f080116;

public static int DelaySetParent=0x7f080117;

public static int DelaySetPower=0x7f080118;

public static int DelaySetRadius=0x7f080119;

public static int DelaySetRadiustip=0x7f08011a;

public static int DelaySetSpeed=0x7f08011b;

public static int DelaySetTip=0x7f08011c;

public static int DelaySetTx=0x7f08011d;

public static int Delay_Btn=0x7f08011e;

public static int Delay_left=0x7f08011f;

public static int Delay_right=0x7f080120;

public static int Delay_text=0x7f080121;

public static int Delaylayout=0x7f080122;

public static int Delayline=0x7f080123;

public static int DelaysetLayout=0x7f080124;

public static int DelysetSliderView=0x7f080125;

public static int EmailIcon=0x7f080126;

public static int Feeback_EmailInput=0x7f080128;

public static int Feeback_EmailItem=0x7f080129;

public static int Feeback_OrderInput=0x7f08012a;

public static int Feeback_OrderItem=0x7f08012b;

public static int Feeback_PhotoInput=0x7f08012c;

public static int Feeback_PhotoItem=0x7f08012d;

public static int Feeback_ProblemInput=0x7f08012e;

public static int Feeback_ProblemInputTip=0x7f08012f;

public static int Feeback_ProblemItem=0x7f080130;

public static int Feeback_SubmitBtn=0x7f080131;

public static int FlyLat=0x7f080132;

public static int FlyLon=0x7f080133;

public static int Flystate=0x7f080134;

public static int FlystateBg=0x7f080135;

public static int FlystateTime=0x7f080136;

public static int FreedomDelayListView=0x7f080137;

public static int FrgmAlbumBtmLBtn=0x7f080138;

public static int FrgmAlbumBtmRBtn=0x7f080139;

public static int FrgmAlbumBtmTLine=0x7f08013a;

public static int FrgmAlbumBtmView=0x7f08013b;

public static int FrgmAlbumEmptyView=0x7f08013c;

public static int FrgmAlbumGridView=0x7f08013d;

public static int GiftBtn=0x7f08013e;

public static int Gift_CloseBtn=0x7f08013f;

public static int Gift_MatIcon=0x7f080140;

public static int Gift_MatLayout=0x7f080141;

public static int Gift_MatTx=0x7f080142;

public static int Gift_Matbtn=0x7f080143;

public static int Gift_PaddleIcon=0x7f080144;

public static int Gift_PaddleLayout=0x7f080145;

public static int Gift_PaddleTx=0x7f080146;

public static int Gift_Paddlebtn=0x7f080147;

public static int Gift_ShowImg=0x7f080148;

public static int GuideLine1=0x7f080149;

public static int HelpItem_Icon=0x7f08014a;

public static int HelpItem_InfoNum=0x7f08014b;

public static int HelpItem_Layout=0x7f08014c;

public static int HelpItem_Line=0x7f08014d;

public static int HelpItem_Next=0x7f08014e;

public static int HelpItem_Tx=0x7f08014f;

public static int HraeBgImg=0x7f080150;

public static int HraeBgView=0x7f080151;

public static int HraePtView=0x7f080152;

public static int HraeSlView=0x7f080153;

public static int HraeThImg=0x7f080154;

public static int HraeTouchView=0x7f080155;

public static int HraeXtext=0x7f080156;

public static int HraeYtext=0x7f080157;

public static int HraexDbugPp=0x7f080158;

public static int HraexDbugPx=0x7f080159;

public static int HraexDbugPy=0x7f08015a;

public static int ImageGridview=0x7f08015b;

public static int InfoNum=0x7f08015c;

public static int InfoNumBg=0x7f08015d;

public static int LanguageListItemLine=0x7f08015e;

public static int LanguageListItemText=0x7f08015f;

public static int LocalHeight=0x7f080160;

public static int LocalSpeed=0x7f080161;

public static int Localat=0x7f080162;

public static int Localon=0x7f080163;

public static int Measurelayout=0x7f080165;

public static int ModeSelViewCtrlBtn=0x7f080166;

public static int ModeSelViewFollowBtn=0x7f080167;

public static int ModeSelViewHeadlessBtn=0x7f080168;

public static int ModeSelViewMidLene1=0x7f080169;

public static int ModeSelViewMidLene2=0x7f08016a;

public static int ModeSelViewMidLene3=0x7f08016b;

public static int ModeSelViewPointBtn=0x7f08016c;

public static int ModeSelViewTitleText=0x7f08016d;

public static int ModeSelViewTopLene=0x7f08016e;

public static int NoGpsTipsView=0x7f080170;

public static int NoGpsTipsViewClose=0x7f080171;

public static int NoGpsTipsViewContent=0x7f080172;

public static int NoGpsTipsViewTitle=0x7f080173;

public static int OhterDelayBg=0x7f080174;

public static int OhterDelayListView=0x7f080175;

public static int OrderIcon=0x7f080176;

public static int OtherDelayLayout=0x7f080177;

public static int PackageIcon=0x7f080178;

public static int PackageLayout=0x7f080179;

public static int PackageTx=0x7f08017a;

public static int Packagebtn=0x7f08017b;

public static int PhotoIcon=0x7f08017c;

public static int PhotoViewImgView=0x7f08017d;

public static int PhotoViewVideoBtn=0x7f08017e;

public static int ProblemIcon=0x7f08017f;

public static int PromptCancelbtn=0x7f080180;

public static int PromptCommitBtn=0x7f080181;

public static int PromptImg=0x7f080182;

public static int PromptLayout=0x7f080183;

public static int PromptTip=0x7f080184;

public static int RecPowertx=0x7f080185;

public static int RecTime=0x7f080186;

public static int Recmodeimg=0x7f080187;

public static int ReturnDelay=0x7f080188;

public static int SdcardIcon=0x7f08018e;

public static int SdcardLayout=0x7f08018f;

public static int SdcardTx=0x7f080190;

public static int Sdcardbtn=0x7f080191;

public static int Set1=0x7f080192;

public static int Set2=0x7f080193;

public static int Set3=0x7f080194;

public static int Set4=0x7f080195;

public static int SetTip1=0x7f080196;

public static int SetTip2=0x7f080197;

public static int SetTip3=0x7f080198;

public static int SetTip4=0x7f080199;

public static int SetTx1=0x7f08019a;

public static int SetTx2=0x7f08019b;

public static int SetTx3=0x7f08019c;

public static int SetTx4=0x7f08019d;

public static int SetTx5=0x7f08019e;

public static int SetTx6=0x7f08019f;

public static int ShowState=0x7f0801a0;

public static int StartRecLayout=0x7f0801a1;

public static int View_TouchLayout=0x7f0801a4;

public static int WarnLayoutBg=0x7f0801a5;

public static int WarnLayoutTip=0x7f0801a6;

public static int WarnLayoutTx=0x7f0801a7;

public static int angletip=0x7f0801e9;

public static int childlayout2=0x7f080213;

public static int childlayout3=0x7f080214;

public static int debugtx=0x7f080233;

public static int delayrecdis=0x7f080238;

public static int delayrectime=0x7f080239;

public static int dialog_confirm_cancle=0x7f080242;

public static int dialog_confirm_sure=0x7f080243;

public static int edittext=0x7f08025b;

public static int expandableListView=0x7f080265;

public static int flightLogViewDate=0x7f080275;

public static int flightLogViewDist=0x7f080276;

public static int flightLogViewHeig=0x7f080277;

public static int flightLogViewLat=0x7f080278;

public static int flightLogViewLon=0x7f080279;

public static int flightLogViewSearch=0x7f08027a;

public static int flystateLayout=0x7f08027d;

public static int freebtn1=0x7f080282;

public static int freebtn2=0x7f080283;

public static int freebtn3=0x7f080284;

public static int imageView=0x7f0802a2;

public static int imageView1=0x7f0802a3;

public static int imageView2=0x7f0802a4;

public static int imageadapter_bg=0x7f0802aa;

public static int imageadapter_img=0x7f0802ab;

public static int infiniteLine=0x7f0802af;

public static int lgAwbItemBtn=0x7f0802c7;

public static int lgAwbItemBtn1=0x7f0802c8;

public static int lgAwbItemIcon=0x7f0802c9;

public static int lgAwbItemLine=0x7f0802ca;

public static int lgAwbItemTv=0x7f0802cb;

public static int lgConfigureEISViewAltitudeSl=0x7f0802cc;

public static int lgConfigureEISViewAltitudeTx=0x7f0802cd;

public static int lgConfigureEISViewAppUnit=0x7f0802ce;

public static int lgConfigureEISViewBritishText=0x7f0802cf;

public static int lgConfigureEISViewBtn1080P=0x7f0802d0;

public static int lgConfigureEISViewBtn4K=0x7f0802d1;

public static int lgConfigureEISViewCtrlView=0x7f0802d2;

public static int lgConfigureEISViewDelayphoto=0x7f0802d3;

public static int lgConfigureEISViewDistanceSl=0x7f0802d4;

public static int lgConfigureEISViewDistanceTx=0x7f0802d5;

public static int lgConfigureEISViewFormatBtn=0x7f0802d6;

public static int lgConfigureEISViewGLine=0x7f0802d7;

public static int lgConfigureEISViewGeoCheckBtn=0x7f0802d8;

public static int lgConfigureEISViewGeoCheckBtnTx=0x7f0802d9;

public static int lgConfigureEISViewGeoCheckImg=0x7f0802da;

public static int lgConfigureEISViewGeoCheckTips=0x7f0802db;

public static int lgConfigureEISViewGeoCheckTx=0x7f0802dc;

public static int lgConfigureEISViewGyoCheckBtn=0x7f0802dd;

public static int lgConfigureEISViewGyoCheckBtnTx=0x7f0802de;

public static int lgConfigureEISViewGyoCheckImg=0x7f0802df;

public static int lgConfigureEISViewGyoCheckTips=0x7f0802e0;

public static int lgConfigureEISViewGyoCheckTx=0x7f0802e1;

public static int lgConfigureEISViewHeightlimitTips=0x7f0802e2;

public static int lgConfigureEISViewHightLimit=0x7f0802e3;

public static int lgConfigureEISViewLimitBtn=0x7f0802e4;

public static int lgConfigureEISViewMLine0=0x7f0802e5;

public static int lgConfigureEISViewMainView=0x7f0802e6;

public static int lgConfigureEISViewMetricText=0x7f0802e7;

public static int lgConfigureEISViewMode=0x7f0802e8;

public static int lgConfigureEISViewNewHand=0x7f0802e9;

public static int lgConfigureEISViewNewHandBtn=0x7f0802ea;

public static int lgConfigureEISViewNewHandTips=0x7f0802eb;

public static int lgConfigureEISViewPLine1=0x7f0802ec;

public static int lgConfigureEISViewPLine2=0x7f0802ed;

public static int lgConfigureEISViewPLine3=0x7f0802ee;

public static int lgConfigureEISViewPhoto=0x7f0802ef;

public static int lgConfigureEISViewPhotoMode=0x7f0802f0;

public static int lgConfigureEISViewPhotoPX=0x7f0802f1;

public static int lgConfigureEISViewPhotoView=0x7f0802f2;

public static int lgConfigureEISViewRadiusSl=0x7f0802f3;

public static int lgConfigureEISViewRadiusTx=0x7f0802f4;

public static int lgConfigureEISViewReturnHSl=0x7f0802f5;

public static int lgConfigureEISViewReturnHTx=0x7f0802f6;

public static int lgConfigureEISViewSD=0x7f0802f7;

public static int lgConfigureEISViewSDFormat=0x7f0802f8;

public static int lgConfigureEISViewSLine0=0x7f0802f9;

public static int lgConfigureEISViewSLine1=0x7f0802fa;

public static int lgConfigureEISViewSLine2=0x7f0802fb;

public static int lgConfigureEISViewSLine3=0x7f0802fc;

public static int lgConfigureEISViewSLine4=0x7f0802fd;

public static int lgConfigureEISViewSafeMode=0x7f0802fe;

public static int lgConfigureEISViewSafeView=0x7f0802ff;

public static int lgConfigureEISViewSenSorMode=0x7f080300;

public static int lgConfigureEISViewSensorView=0x7f080301;

public static int lgConfigureEISViewVFormat=0x7f080302;

public static int lgConfigureEISViewVFormatTx=0x7f080303;

public static int lgConfigureEISViewVSize=0x7f080304;

public static int lgConfigureEISViewVSizeTx=0x7f080305;

public static int lgConfigureEISViewWarn=0x7f080306;

public static int lgGuideItemGoBtn=0x7f080307;

public static int lgGuideItemIcon=0x7f080308;

public static int lgGuideItemMainV=0x7f080309;

public static int lgGuideItemTv=0x7f08030a;

public static int lgGuideItemVHS4KBtn=0x7f08030b;

public static int lgGuideItemVHS4KImg=0x7f08030c;

public static int lgGuideItemVHS4KTx=0x7f08030d;

public static int lgGuideItemVLine1=0x7f08030e;

public static int lgGuideItemVMainV=0x7f08030f;

public static int lgISOslider100=0x7f080310;

public static int lgISOslider1600=0x7f080311;

public static int lgISOslider200=0x7f080312;

public static int lgISOslider400=0x7f080313;

public static int lgISOslider800=0x7f080314;

public static int lgISOsliderBg=0x7f080315;

public static int lgISOsliderdot=0x7f080316;

public static int lgInputViewCroImg=0x7f080317;

public static int lgInputViewEdit=0x7f080318;

public static int lgInputViewLImg=0x7f080319;

public static int lgInputViewLine=0x7f08031a;

public static int lgInputViewPwdImg=0x7f08031b;

public static int lgPlayerBreakBtn=0x7f08031c;

public static int lgPlayerFPS=0x7f08031d;

public static int lgPlayerLoadProgress=0x7f08031e;

public static int lgPlayerPhotoBtn=0x7f08031f;

public static int lgPlayerPlayBtn=0x7f080320;

public static int lgPlayerStateView=0x7f080321;

public static int lgPlayerTimeProgress=0x7f080322;

public static int lgPlayerTimeText=0x7f080323;

public static int lgPlayerTitle=0x7f080324;

public static int lgPlayerTobBar=0x7f080325;

public static int lgPlayerTouchView=0x7f080326;

public static int lgPlayerXxhView=0x7f080327;

public static int lgSdProAll=0x7f080328;

public static int lgSdProUse=0x7f080329;

public static int lgWifiTipsViewBody=0x7f08032a;

public static int lgWifiTipsViewCancelBtn=0x7f08032b;

public static int lgWifiTipsViewExplainTx=0x7f08032c;

public static int lgWifiTipsViewMainV=0x7f08032d;

public static int lgWifiTipsViewNotRemindBtn=0x7f08032e;

public static int lgWifiTipsViewNotRemindTx=0x7f08032f;

public static int lgWifiTipsViewSchematic=0x7f080330;

public static int lgWifiTipsViewTitle=0x7f080331;

public static int lgWifiTipsViewTopBar=0x7f080332;

public static int lx2ImgSlderViewLView=0x7f08033d;

public static int lx2ImgSlderViewLViewImg=0x7f08033e;

public static int lx2ImgSlderViewLViewText=0x7f08033f;

public static int lx2bSlderThView=0x7f080340;

public static int lx2bSlderView=0x7f080341;

public static int lx2bSlderViewBg=0x7f080342;

public static int lx2bSlderViewLBtn=0x7f080343;

public static int lx2bSlderViewLimg=0x7f080344;

public static int lx2bSlderViewQj=0x7f080345;

public static int lx2bSlderViewRBtn=0x7f080346;

public static int lx2bSlderViewRimg=0x7f080347;

public static int lx2bSlderViewThImg=0x7f080348;

public static int lx2bSlderViewTitle=0x7f080349;

public static int lx2imgSlderMainView=0x7f08034a;

public static int lx2imgSlderThView=0x7f08034b;

public static int lx2imgSlderView=0x7f08034c;

public static int lx2imgSlderViewBLText=0x7f08034d;

public static int lx2imgSlderViewBRText=0x7f08034e;

public static int lx2imgSlderViewBg=0x7f08034f;

public static int lx2imgSlderViewQj=0x7f080350;

public static int lx2imgSlderViewTLText=0x7f080351;

public static int lx2imgSlderViewTRText=0x7f080352;

public static int lx2imgSlderViewThBText=0x7f080353;

public static int lx2imgSlderViewThImg=0x7f080354;

public static int lx2imgSlderViewThTText=0x7f080355;

public static int lxCalibrationViewCloesBtn=0x7f080356;

public static int lxCalibrationViewTip1=0x7f080357;

public static int lxCalibrationViewTip2=0x7f080358;

public static int lxCalibrationViewTopImg=0x7f080359;

public static int lxConfigureViewAltitudeSl=0x7f08035a;

public static int lxConfigureViewAltitudeTx=0x7f08035b;

public static int lxConfigureViewAppUnit=0x7f08035c;

public static int lxConfigureViewBaromStIm=0x7f08035d;

public static int lxConfigureViewBaromStTx=0x7f08035e;

public static int lxConfigureViewBritishText=0x7f08035f;

public static int lxConfigureViewCLine0=0x7f080360;

public static int lxConfigureViewCLine1=0x7f080361;

public static int lxConfigureViewCLine2=0x7f080362;

public static int lxConfigureViewCLine3=0x7f080363;

public static int lxConfigureViewCLine4=0x7f080364;

public static int lxConfigureViewCheckMode=0x7f080365;

public static int lxConfigureViewCheckTitle=0x7f080366;

public static int lxConfigureViewCheckView=0x7f080367;

public static int lxConfigureViewCtrlHLine1=0x7f080368;

public static int lxConfigureViewCtrlHLine2=0x7f080369;

public static int lxConfigureViewCtrlVLine=0x7f08036a;

public static int lxConfigureViewCtrlView=0x7f08036b;

public static int lxConfigureViewDLine0=0x7f08036c;

public static int lxConfigureViewDLine1=0x7f08036d;

public static int lxConfigureViewDLine2=0x7f08036e;

public static int lxConfigureViewDLine3=0x7f08036f;

public static int lxConfigureViewDLine4=0x7f080370;

public static int lxConfigureViewDLine5=0x7f080371;

public static int lxConfigureViewDLine6=0x7f080372;

public static int lxConfigureViewDLine7=0x7f080373;

public static int lxConfigureViewDateTx=0x7f080374;

public static int lxConfigureViewDistTx=0x7f080375;

public static int lxConfigureViewDistanceSl=0x7f080376;

public static int lxConfigureViewDistanceTx=0x7f080377;

public static int lxConfigureViewDroneMode=0x7f080378;

public static int lxConfigureViewDroneTitleLine=0x7f080379;

public static int lxConfigureViewDroneView=0x7f08037a;

public static int lxConfigureViewGeoCheckBtn=0x7f08037b;

public static int lxConfigureViewGeoCheckTx=0x7f08037c;

public static int lxConfigureViewGeomStIm=0x7f08037d;

public static int lxConfigureViewGeomStTx=0x7f08037e;

public static int lxConfigureViewGpsStIm=0x7f08037f;

public static int lxConfigureViewGpsStTx=0x7f080380;

public static int lxConfigureViewGyoCheckBtn=0x7f080381;

public static int lxConfigureViewGyoCheckTx=0x7f080382;

public static int lxConfigureViewGyoStIm=0x7f080383;

public static int lxConfigureViewGyoStTx=0x7f080384;

public static int lxConfigureViewHScrollView=0x7f080385;

public static int lxConfigureViewHeightx=0x7f080386;

public static int lxConfigureViewHelpTipText=0x7f080387;

public static int lxConfigureViewLatTx=0x7f080388;

public static int lxConfigureViewLogHelp=0x7f080389;

public static int lxConfigureViewLogLine1=0x7f08038a;

public static int lxConfigureViewLogLine2=0x7f08038b;

public static int lxConfigureViewLogTitle=0x7f08038c;

public static int lxConfigureViewLongTx=0x7f08038d;

public static int lxConfigureViewMainView=0x7f08038e;

public static int lxConfigureViewMetricText=0x7f08038f;

public static int lxConfigureViewPTZCheckBtn=0x7f080390;

public static int lxConfigureViewPTZCheckTx=0x7f080391;

public static int lxConfigureViewPTZRollBtn=0x7f080392;

public static int lxConfigureViewPTZRollTx=0x7f080393;

public static int lxConfigureViewRadiusSl=0x7f080394;

public static int lxConfigureViewRadiusTx=0x7f080395;

public static int lxConfigureViewRecListView=0x7f080396;

public static int lxConfigureViewRecodeMode=0x7f080397;

public static int lxConfigureViewRecordeView=0x7f080398;

public static int lxConfigureViewReturnHSl=0x7f080399;

public static int lxConfigureViewSearchTx=0x7f08039a;

public static int lxConfigureViewValueText=0x7f08039b;

public static int lxConfirmSliderBg=0x7f08039c;

public static int lxConfirmSliderImg=0x7f08039d;

public static int lxConfirmSliderQj=0x7f08039e;

public static int lxConfirmSliderText=0x7f08039f;

public static int lxConfirmSliderTh=0x7f0803a0;

public static int lxConfirmViewBtomText=0x7f0803a1;

public static int lxConfirmViewBtomView=0x7f0803a2;

public static int lxConfirmViewBtomViewImg=0x7f0803a3;

public static int lxConfirmViewBtomViewTextL=0x7f0803a4;

public static int lxConfirmViewBtomViewTextR=0x7f0803a5;

public static int lxConfirmViewCancelBtn=0x7f0803a6;

public static int lxConfirmViewCloesBtn=0x7f0803a7;

public static int lxConfirmViewSetBtn=0x7f0803a8;

public static int lxConfirmViewSliderView=0x7f0803a9;

public static int lxConfirmViewTip1=0x7f0803aa;

public static int lxConfirmViewTip2=0x7f0803ab;

public static int lxConfirmViewTopImg=0x7f0803ac;

public static int lxCtrlModeViewImg=0x7f0803ad;

public static int lxCtrlModeViewLine=0x7f0803ae;

public static int lxCtrlModeViewMain=0x7f0803af;

public static int lxCtrlModeViewTitle=0x7f0803b0;

public static int lxCtrlSetViewCancelBtn=0x7f0803b1;

public static int lxCtrlSetViewCloseBtn=0x7f0803b2;

public static int lxCtrlSetViewExplainText=0x7f0803b3;

public static int lxCtrlSetViewExplainTip=0x7f0803b4;

public static int lxCtrlSetViewLine=0x7f0803b5;

public static int lxCtrlSetViewMain=0x7f0803b6;

public static int lxCtrlSetViewMode1=0x7f0803b7;

public static int lxCtrlSetViewMode2=0x7f0803b8;

public static int lxCtrlSetViewModeText=0x7f0803b9;

public static int lxCtrlSetViewModeTip=0x7f0803ba;

public static int lxCtrlSetViewTitle=0x7f0803bb;

public static int lxCtrlSetViewTopTip=0x7f0803bc;

public static int lxDialogChoseBotmLine=0x7f0803bd;

public static int lxDialogChoseCancelBtn=0x7f0803be;

public static int lxDialogChoseListView=0x7f0803bf;

public static int lxDialogChoseTitle=0x7f0803c0;

public static int lxDialogChoseTopLine=0x7f0803c1;

public static int lxDialogInputBotmLine=0x7f0803c2;

public static int lxDialogInputCancelBtn=0x7f0803c3;

public static int lxDialogInputCommitBtn=0x7f0803c4;

public static int lxDialogInputEdit0=0x7f0803c5;

public static int lxDialogInputEdit1=0x7f0803c6;

public static int lxDialogInputEdit2=0x7f0803c7;

public static int lxDialogInputMidLine=0x7f0803c8;

public static int lxDialogInputTitle=0x7f0803c9;

public static int lxDialogInputView=0x7f0803ca;

public static int lxDialogLoadTipText=0x7f0803cb;

public static int lxDialogLoadView=0x7f0803cc;

public static int lxDialogLoadprogress=0x7f0803cd;

public static int lxDialogPrompt2CancelBtn=0x7f0803ce;

public static int lxDialogPrompt2CommitBtn=0x7f0803cf;

public static int lxDialogPrompt2MainV=0x7f0803d0;

public static int lxDialogPrompt2Tip=0x7f0803d1;

public static int lxDialogPromptBotmLine=0x7f0803d2;

public static int lxDialogPromptCancelBtn=0x7f0803d3;

public static int lxDialogPromptCommitBtn=0x7f0803d4;

public static int lxDialogPromptMidLine=0x7f0803d5;

public static int lxDialogPromptMsgBotmLine=0x7f0803d6;

public static int lxDialogPromptMsgCancelBtn=0x7f0803d7;

public static int lxDialogPromptMsgCommitBtn=0x7f0803d8;

public static int lxDialogPromptMsgMidLine=0x7f0803d9;

public static int lxDialogPromptMsgMsg=0x7f0803da;

public static int lxDialogPromptMsgTip=0x7f0803db;

public static int lxDialogPromptMsgTitle=0x7f0803dc;

public static int lxDialogPromptMsgView=0x7f0803dd;

public static int lxDialogPromptTip=0x7f0803de;

public static int lxDialogPromptTitle=0x7f0803df;

public static int lxDialogPromptView=0x7f0803e0;

public static int lxEmptyViewText=0x7f0803e1;

public static int lxEmptyViewimg=0x7f0803e2;

public static int lxGlViewItemFbImg=0x7f0803e3;

public static int lxGlViewItemMView=0x7f0803e4;

public static int lxGlViewItemSelImg=0x7f0803e5;

public static int lxGlViewItemTFImg=0x7f0803e6;

public static int lxGlViewItemText=0x7f0803e7;

public static int lxGlViewItemTyImg=0x7f0803e8;

public static int lxGlViewPercentBgView=0x7f0803e9;

public static int lxGlViewPercentMainView=0x7f0803ea;

public static int lxGlViewPercentText=0x7f0803eb;

public static int lxGlViewSizeText=0x7f0803ec;

public static int lxHTextBtn_bg=0x7f0803ed;

public static int lxHTextBtn_img=0x7f0803ee;

public static int lxHTextBtn_mainView=0x7f0803ef;

public static int lxHTextBtn_text=0x7f0803f0;

public static int lxImgTextBtn_img=0x7f0803f1;

public static int lxImgTextBtn_text=0x7f0803f2;

public static int lxPtzCheckTipsCancelBtn=0x7f0803f3;

public static int lxPtzCheckTipsCkTips=0x7f0803f4;

public static int lxPtzCheckTipsCkloading=0x7f0803f5;

public static int lxPtzCheckTipsCtrlV=0x7f0803f6;

public static int lxPtzCheckTipsLine=0x7f0803f7;

public static int lxPtzCheckTipsMainV=0x7f0803f8;

public static int lxPtzCheckTipsOk=0x7f0803f9;

public static int lxPtzCheckTipstitle=0x7f0803fa;

public static int lxPtzRollViewBottomView=0x7f0803fb;

public static int lxPtzRollViewCameraIcon=0x7f0803fc;

public static int lxPtzRollViewExitBtn=0x7f0803fd;

public static int lxPtzRollViewFormatBtn=0x7f0803fe;

public static int lxPtzRollViewLeftRollBtn=0x7f0803ff;

public static int lxPtzRollViewMainV=0x7f080400;

public static int lxPtzRollViewRightRollBtn=0x7f080401;

public static int lxPtzRollViewRollView=0x7f080402;

public static int lxPtzRollViewTips=0x7f080403;

public static int lxPtzSliderBgView=0x7f080404;

public static int lxPtzSliderThView=0x7f080405;

public static int lxSclSliderBgView=0x7f080406;

public static int lxSclSliderBtn=0x7f080407;

public static int lxSclSliderText=0x7f080408;

public static int lxSclSliderThView=0x7f080409;

public static int lxSelBarView_BtnView=0x7f08040a;

public static int lxSelBarView_SelTh=0x7f08040b;

public static int lxSelBarView_SelView=0x7f08040c;

public static int lxSettingStmScrollView=0x7f08040d;

public static int lxSettingView=0x7f08040e;

public static int lxSettingView1080PBtn=0x7f08040f;

public static int lxSettingView4KBtn=0x7f080410;

public static int lxSettingViewAttributes=0x7f080411;

public static int lxSettingViewAwb=0x7f080412;

public static int lxSettingViewAwbAuto=0x7f080413;

public static int lxSettingViewAwbIncandescent=0x7f080414;

public static int lxSettingViewAwbOvercast=0x7f080415;

public static int lxSettingViewAwbShadow=0x7f080416;

public static int lxSettingViewAwbSun=0x7f080417;

public static int lxSettingViewAwbTungsten=0x7f080418;

public static int lxSettingViewBitrateTextL=0x7f080419;

public static int lxSettingViewBotLine=0x7f08041a;

public static int lxSettingViewBps05MBtn=0x7f08041b;

public static int lxSettingViewBps1MBtn=0x7f08041c;

public static int lxSettingViewBps2MBtn=0x7f08041d;

public static int lxSettingViewBright=0x7f08041e;

public static int lxSettingViewBrightness=0x7f08041f;

public static int lxSettingViewBtnView=0x7f080420;

public static int lxSettingViewCache=0x7f080421;

public static int lxSettingViewCloudyDay=0x7f080422;

public static int lxSettingViewContrast=0x7f080423;

public static int lxSettingViewCtrlView=0x7f080424;

public static int lxSettingViewDefSize=0x7f080425;

public static int lxSettingViewEffect=0x7f080426;

public static int lxSettingViewExAuto=0x7f080427;

public static int lxSettingViewExposure=0x7f080428;

public static int lxSettingViewFluent=0x7f080429;

public static int lxSettingViewFormat=0x7f08042a;

public static int lxSettingViewGrayscale=0x7f08042b;

public static int lxSettingViewHD=0x7f08042c;

public static int lxSettingViewHLine1=0x7f08042d;

public static int lxSettingViewHLine2=0x7f08042e;

public static int lxSettingViewHelpTipText=0x7f08042f;

public static int lxSettingViewISOBg=0x7f080430;

public static int lxSettingViewISOSlider=0x7f080431;

public static int lxSettingViewImgMode=0x7f080432;

public static int lxSettingViewImgScrollView=0x7f080433;

public static int lxSettingViewImgSetBtn=0x7f080434;

public static int lxSettingViewImgView=0x7f080435;

public static int lxSettingViewMainView=0x7f080436;

public static int lxSettingViewNostalgic=0x7f080437;

public static int lxSettingViewPhotoBtn=0x7f080438;

public static int lxSettingViewQualityTextL=0x7f080439;

public static int lxSettingViewRVLine=0x7f08043a;

public static int lxSettingViewRecodeBtn=0x7f08043b;

public static int lxSettingViewRestore=0x7f08043c;

public static int lxSettingViewSaturation=0x7f08043d;

public static int lxSettingViewSdCapacity=0x7f08043e;

public static int lxSettingViewSdInFo=0x7f08043f;

public static int lxSettingViewSdPro=0x7f080440;

public static int lxSettingViewSet2p5KBtn=0x7f080441;

public static int lxSettingViewSet4KBtn=0x7f080442;

public static int lxSettingViewSetEISBtn=0x7f080443;

public static int lxSettingViewSetEISImg=0x7f080444;

public static int lxSettingViewSetEISTip=0x7f080445;

public static int lxSettingViewSetEISTitle=0x7f080446;

public static int lxSettingViewSetMode=0x7f080447;

public static int lxSettingViewSetTitle=0x7f080448;

public static int lxSettingViewSetView=0x7f080449;

public static int lxSettingViewSharpness=0x7f08044a;

public static int lxSettingViewStmMode=0x7f08044b;

public static int lxSettingViewStmTitle=0x7f08044c;

public static int lxSettingViewStmView=0x7f08044d;

public static int lxSettingViewSunnyDay=0x7f08044e;

public static int lxSettingViewVLine=0x7f08044f;

public static int lxSettingViewValueText=0x7f080450;

public static int lxSettingViewVideoSize=0x7f080451;

public static int lxSlderThView=0x7f080452;

public static int lxSlderView=0x7f080453;

public static int lxSlderViewBg=0x7f080454;

public static int lxSlderViewLBtn=0x7f080455;

public static int lxSlderViewLimg=0x7f080456;

public static int lxSlderViewQj=0x7f080457;

public static int lxSlderViewRBtn=0x7f080458;

public static int lxSlderViewRimg=0x7f080459;

public static int lxSlderViewThImg=0x7f08045a;

public static int lxSlderViewTitle=0x7f08045b;

public static int lxSubmitViewBtnNo=0x7f08045c;

public static int lxSubmitViewBtnYes=0x7f08045d;

public static int lxSubmitViewTipImg=0x7f08045e;

public static int lxSubmitViewTipText=0x7f08045f;

public static int lxSubmitViewTipTitle=0x7f080460;

public static int lxSubmitViewTopLine=0x7f080461;

public static int lxTBSliderMainView=0x7f080462;

public static int lxTBSliderThView=0x7f080463;

public static int lxTBSliderView=0x7f080464;

public static int lxTBSliderViewBg=0x7f080465;

public static int lxTBSliderViewLText=0x7f080466;

public static int lxTBSliderViewQj=0x7f080467;

public static int lxTBSliderViewRText=0x7f080468;

public static int lxTBSliderViewRimg=0x7f080469;

public static int lxTBSliderViewThImg=0x7f08046a;

public static int lxTBSliderViewThText=0x7f08046b;

public static int lxTopViewLeft=0x7f08046c;

public static int lxTopViewRight=0x7f08046d;

public static int lxTopViewStv=0x7f08046e;

public static int lxTopViewTitle=0x7f08046f;

public static int lxVTextBtn_img=0x7f080470;

public static int lxVTextBtn_mainView=0x7f080471;

public static int lxVTextBtn_text=0x7f080472;

public static int powertip=0x7f0804f5;

public static int sclImg=0x7f080512;

public static int sclInFo=0x7f080513;

public static int speedtip=0x7f080539;

public static int timetip=0x7f080575;

public static int title=0x7f080576;

}

public static final class layout {

private layout() {}

public static int act_album=0x7f0b001c;

public static int act_albumsel=0x7f0b001d;

public static int act_eventip=0x7f0b001e;

public static int act_feeback=0x7f0b001f;

public static int act_flylog=0x7f0b0020;

public static int act_gift=0x7f0b0021;

public static int act_guide=0x7f0b0022;

public static int act_guide_v_sel=0x7f0b0023;

public static int act_guidevideo=0x7f0b0024;

public static int act_help=0x7f0b0025;

public static int act_intro=0x7f0b0026;

public static int act_introsta=0x7f0b0027;

public static int act_lcalbum=0x7f0b0028;

public static int act_main=0x7f0b0029;

public static int act_map=0x7f0b002a;

public static int act_newhelp=0x7f0b002b;

public static int act_photo=0x7f0b002c;

public static int act_player=0x7f0b002d;

public static int act_reward=0x7f0b002e;

public static int act_sdalbum=0x7f0b002f;

public static int act_start=0x7f0b0030;

public static int act_stplay=0x7f0b0031;

public static int act_web=0x7f0b0032;

public static int apt_flightlog=0x7f0b0034;

public static int delaysetopview=0x7f0b0036;

public static int delaysetview=0x7f0b0037;

public static int flystatelayout=0x7f0b0047;

public static int frgm_album=0x7f0b0048;

public static int helpitemchild=0x7f0b0049;

public static int helpitemparent=0x7f0b004a;

public static int imageadapter=0x7f0b004b;

public static int inputcricle=0x7f0b004e;

public static int language_btn_item=0x7f0b004f;

public static int lg_awb_item=0x7f0b0050;

public static int lg_g_v_item=0x7f0b0051;

public static int lg_guide_item=0x7f0b0052;

public static int lg_hrae_slider=0x7f0b0053;

public static int lg_input_view=0x7f0b0054;

public static int lg_nogpstips_view=0x7f0b0055;

public static int lg_photo_adapter=0x7f0b0056;

public static int lg_v_iso_slider=0x7f0b0057;

public static int lg_v_sdpro=0x7f0b0058;

public static int lg_wifitips_view=0x7f0b0059;

public static int lx_2b_slder=0x7f0b005a;

public static int lx_2img_slder=0x7f0b005b;

public static int lx_calibration_view=0x7f0b005c;

public static int lx_configure_eis_view=0x7f0b005d;

public static int lx_configure_view=0x7f0b005e;

public static int lx_confirm_slder=0x7f0b005f;

public static int lx_confirm_view=0x7f0b0060;

public static int lx_confirm_window=0x7f0b0061;

public static int lx_ctrlmode_view=0x7f0b0062;

public static int lx_ctrlset_view=0x7f0b0063;

public static int lx_dialog_chose=0x7f0b0064;

public static int lx_dialog_chose_item=0x7f0b0065;

public static int lx_dialog_input=0x7f0b0066;

public static int lx_dialog_load=0x7f0b0067;

public static int lx_dialog_prompt=0x7f0b0068;

public static int lx_dialog_prompt2=0x7f0b0069;

public static int lx_dialog_prompt_msg=0x7f0b006a;

public static int lx_dialog_prompten=0x7f0b006b;

public static int lx_dialog_promptok=0x7f0b006c;

public static int lx_dialogok=0x7f0b006d;

public static int lx_eis_sclslder=0x7f0b006e;

public static int lx_empty_view=0x7f0b006f;

public static int lx_giftdialog=0x7f0b0070;

public static int lx_grid_item=0x7f0b0071;

public static int lx_h_text_btn=0x7f0b0072;

public static int lx_imgtext_btn=0x7f0b0073;

public static int lx_modesel_window=0x7f0b0074;

public static int lx_ptz_checktips=0x7f0b0075;

public static int lx_ptzroll_view=0x7f0b0076;

public static int lx_ptzslder=0x7f0b0077;

public static int lx_sclimg=0x7f0b0078;

public static int lx_sclslder=0x7f0b0079;

public static int lx_sel_bar_view=0x7f0b007a;

public static int lx_setting_eis_view=0x7f0b007b;

public static int lx_setting_view=0x7f0b007c;

public static int lx_slder=0x7f0b007d;

public static int lx_submit_view=0x7f0b007e;

public static int lx_tb_slder=0x7f0b007f;

public static int lx_top_view=0x7f0b0080;

public static int lx_v_text_btn=0x7f0b0081;

public static int measurelayout=0x7f0b0095;

public static int my_dialog=0x7f0b00b6;

public static int setdatadapter=0x7f0b00cf;

public static int view_touch=0x7f0b00d9;

public static int warnlayout=0x7f0b00da;

}

public static final class mipmap {

private mipmap() {}

public static int add=0x7f0e0000;

public static int aircraft_marker=0x7f0e0001;

public static int aircraft_marker0=0x7f0e0002;

public static int aircraft_marker_1=0x7f0e0003;

public static int album_bg=0x7f0e0004;

public static int album_btn_nor=0x7f0e0005;

public static int album_btn_sel=0x7f0e0006;

public static int album_edit=0x7f0e0007;

public static int album_edit_h=0x7f0e0008;

public static int album_icon_checked=0x7f0e0009;

public static int album_icon_default=0x7f0e000a;

public static int album_logo=0x7f0e000b;

public static int album_nor=0x7f0e000c;

public static int album_sel=0x7f0e000d;

public static int album_sel_all=0x7f0e000e;

public static int album_sel_nor=0x7f0e000f;

public static int album_sel_sel=0x7f0e0010;

public static int albumh_sel_nor=0x7f0e0011;

public static int albumh_sel_sel=0x7f0e0012;

public static int albumv_sel_nor=0x7f0e0013;

public static int albumv_sel_sel=0x7f0e0014;

public static int all_flylog=0x7f0e0015;

public static int all_log_nor=0x7f0e0016;

public static int all_log_sel=0x7f0e0017;

public static int area_icon=0x7f0e0018;

public static int back=0x7f0e0019;

public static int back_h=0x7f0e001a;

public static int baticon=0x7f0e001b;

public static int bladeicon=0x7f0e001c;

public static int btn_start=0x7f0e001d;

public static int camera_default=0x7f0e001e;

public static int camera_icon=0x7f0e001f;

public static int cancle1=0x7f0e0020;

public static int canclebtn=0x7f0e0021;

public static int carmersethelp_nor=0x7f0e0022;

public static int carmersethelp_sel=0x7f0e0023;

public static int check_btn=0x7f0e0024;

public static int checknor=0x7f0e0025;

public static int clickbg=0x7f0e0026;

public static int close=0x7f0e0027;

public static int close_nor=0x7f0e0028;

public static int close_sel=0x7f0e0029;

public static int closede=0x7f0e002a;

public static int closeicon=0x7f0e002b;

public static int closejp=0x7f0e002c;

public static int closenor=0x7f0e002d;

public static int closesel=0x7f0e002e;

public static int closezh=0x7f0e002f;

public static int country_en=0x7f0e0030;

public static int country_jp=0x7f0e0031;

public static int country_ko=0x7f0e0032;

public static int country_zh=0x7f0e0033;

public static int criclenor=0x7f0e0034;

public static int criclesel=0x7f0e0035;

public static int ctrl_bg=0x7f0e0036;

public static int ctrl_mode1=0x7f0e0037;

public static int ctrl_mode2=0x7f0e0038;

public static int ctrl_s_icon=0x7f0e0039;

public static int cyo_check_img=0x7f0e003a;

public static int de10=0x7f0e003b;

public static int de15=0x7f0e003c;

public static int de2=0x7f0e003d;

public static int de3=0x7f0e003e;

public static int de5=0x7f0e003f;

public static int de_intro_function=0x7f0e0040;

public static int de_intro_state=0x7f0e0041;

public static int delaybg=0x7f0e0042;

public static int delaybg1=0x7f0e0043;

public static int delaymodenor=0x7f0e0044;

public static int delaymodesel=0x7f0e0045;

public static int delayrec=0x7f0e0046;

public static int delaysettopbg=0x7f0e0047;

public static int delaytxbg=0x7f0e0048;

public static int deletep_nor=0x7f0e0049;

public static int deletep_sel=0x7f0e004a;

public static int dialog_loading_img=0x7f0e004b;

public static int dialogbg=0x7f0e004c;

public static int edit=0x7f0e004d;

public static int eis_nor=0x7f0e004e;

public static int eis_sel=0x7f0e004f;

public static int eisicon=0x7f0e0050;

public static int email=0x7f0e0051;

public static int email1=0x7f0e0052;

public static int email_icon=0x7f0e0053;

public static int en10=0x7f0e0054;

public static int en15=0x7f0e0055;

public static int en2=0x7f0e0056;

public static int en3=0x7f0e0057;

public static int en5=0x7f0e0058;

public static int en_intro_function=0x7f0e0059;

public static int en_intro_state=0x7f0e005a;

public static int en_link_icon=0x7f0e005b;

public static int en_shuoming=0x7f0e005c;

public static int en_wifitips=0x7f0e005d;

public static int engift=0x7f0e005e;

public static int ev_basestation=0x7f0e005f;

public static int ev_crowds=0x7f0e0060;

public static int ev_highvoltage=0x7f0e0061;

public static int ev_noflyzone=0x7f0e0062;

public static int ev_rain=0x7f0e0063;

public static int ev_sandstorm=0x7f0e0064;

public static int ev_skyscraper=0x7f0e0065;

public static int ev_sn_pole=0x7f0e0066;

public static int ev_snow=0x7f0e0067;

public static int ev_trees=0x7f0e0068;

public static int ev_waters=0x7f0e0069;

public static int ev_wind=0x7f0e006a;

public static int exit_edit=0x7f0e006b;

public static int figure=0x7f0e006c;

public static int file=0x7f0e006d;

public static int file_delete_nor=0x7f0e006e;

public static int file_delete_sel=0x7f0e006f;

public static int file_download_def=0x7f0e0070;

public static int file_download_nor=0x7f0e0071;

public static int file_download_sel=0x7f0e0072;

public static int file_edit_nor=0x7f0e0073;

public static int file_edit_sel=0x7f0e0074;

public static int file_icon_play=0x7f0e0075;

public static int file_playbtn_def=0x7f0e0076;

public static int file_playbtn_nor=0x7f0e0077;

public static int file_playbtn_sel=0x7f0e0078;

public static int file_sd_nor=0x7f0e0079;

public static int file_sd_sel=0x7f0e007a;

public static int fileinfor_nor=0x7f0e007b;

public static int fileinfor_sel=0x7f0e007c;

public static int fine_tuning_bg=0x7f0e007d;

public static int fine_tuning_th=0x7f0e007e;

public static int flightnoticbg=0x7f0e007f;

public static int flightnotice_nor=0x7f0e0080;

public static int flightnotice_sel=0x7f0e0081;

public static int flylog_back=0x7f0e0082;

public static int flystate=0x7f0e0083;

public static int folder_bg=0x7f0e0084;

public static int folder_l_p_icon=0x7f0e0085;

public static int folder_l_p_sel_icon=0x7f0e0086;

public static int folder_l_v_icon=0x7f0e0087;

public static int folder_l_v_sel_icon=0x7f0e0088;

public static int folder_sd_p_icon=0x7f0e0089;

public static int folder_sd_p_sel_icon=0x7f0e008a;

public static int folder_sd_v_icon=0x7f0e008b;

public static int folder_sd_v_sel_icon=0x7f0e008c;

public static int folderbackbtn_def=0x7f0e008d;

public static int folderbackbtn_nor=0x7f0e008e;

public static int folderbackbtn_sel=0x7f0e008f;

public static int free1=0x7f0e0090;

public static int free2=0x7f0e0091;

public static int free3=0x7f0e0092;

public static int freede1=0x7f0e0093;

public static int freede2=0x7f0e0094;

public static int freede3=0x7f0e0095;

public static int freedomnor=0x7f0e0096;

public static int freedomsel=0x7f0e0097;

public static int gearbg=0x7f0e0098;

public static int get_free_battery=0x7f0e0099;

public static int get_free_battery1=0x7f0e009a;

public static int get_free_parts=0x7f0e009b;

public static int get_free_parts1=0x7f0e009c;

public static int gift=0x7f0e009d;

public static int giftbg=0x7f0e009e;

public static int gohome_nor=0x7f0e009f;

public static int gohome_sel=0x7f0e00a0;

public static int grid_def_img=0x7f0e00a1;

public static int guide_back=0x7f0e00a2;

public static int guide_flylog=0x7f0e00a3;

public static int guide_go=0x7f0e00a4;

public static int guide_logo=0x7f0e00a5;

public static int guide_v=0x7f0e00a6;

public static int guide_v_btn=0x7f0e00a7;

public static int guide_v_function=0x7f0e00a8;

public static int guide_v_icon=0x7f0e00a9;

public static int guide_v_safe=0x7f0e00aa;

public static int guide_v_smtx=0x7f0e00ab;

public static int h_exit_edit=0x7f0e00ac;

public static int height_icon=0x7f0e00ad;

public static int help_bg_jp_en=0x7f0e00ae;

public static int help_bg_zh=0x7f0e00af;

public static int help_btn_nor=0x7f0e00b0;

public static int help_btn_sel=0x7f0e00b1;

public static int help_logo=0x7f0e00b2;

public static int help_qr=0x7f0e00b3;

public static int home_nor=0x7f0e00b4;

public static int home_sel=0x7f0e00b5;

public static int horizontal_play=0x7f0e00b6;

public static int horizontal_stop=0x7f0e00b7;

public static int huoshiclick_nor=0x7f0e00b8;

public static int huoshiclick_sel=0x7f0e00b9;

public static int huoshiclickbg=0x7f0e00ba;

public static int ic_launcher=0x7f0e00bb;

public static int ic_launcher_round=0x7f0e00bc;

public static int iphone_icon=0x7f0e00bd;

public static int iso_slider_bg=0x7f0e00be;

public static int iso_slider_dot=0x7f0e00bf;

public static int ja_get_free_battery1=0x7f0e00c0;

public static int ja_get_free_parts=0x7f0e00c1;

public static int ja_get_free_parts1=0x7f0e00c2;

public static int ja_intro_function=0x7f0e00c3;

public static int ja_intro_state=0x7f0e00c4;

public static int ja_link_icon=0x7f0e00c5;

public static int ja_shuoming=0x7f0e00c6;

public static int jaget_free_battery=0x7f0e00c7;

public static int jagift=0x7f0e00c8;

public static int jp10=0x7f0e00c9;

public static int jp15=0x7f0e00ca;

public static int jp2=0x7f0e00cb;

public static int jp3=0x7f0e00cc;

public static int jp5=0x7f0e00cd;

public static int jp_get_free_battery=0x7f0e00ce;

public static int jp_get_free_battery1=0x7f0e00cf;

public static int jp_wifitips=0x7f0e00d0;

public static int ko10=0x7f0e00d1;

public static int ko15=0x7f0e00d2;

public static int ko2=0x7f0e00d3;

public static int ko3=0x7f0e00d4;

public static int ko5=0x7f0e00d5;

public static int ko_intro_function=0x7f0e00d6;

public static int ko_intro_state=0x7f0e00d7;

public static int ko_shuomingye=0x7f0e00d8;

public static int ko_wifitips=0x7f0e00d9;

public static int lamp_nor=0x7f0e00da;

public static int lamp_s_icon=0x7f0e00db;

public static int lamp_sel=0x7f0e00dc;

public static int land_nor=0x7f0e00dd;

public static int land_s_icon=0x7f0e00de;

public static int land_sel=0x7f0e00df;

public static int left=0x7f0e00e0;

public static int loading_icon=0x7f0e00e1;

public static int lock_nor=0x7f0e00e2;

public static int lock_s_icon=0x7f0e00e3;

public static int log_count=0x7f0e00e4;

public static int log_mile=0x7f0e00e5;

public static int log_time=0x7f0e00e6;

public static int logo_hs=0x7f0e00e7;

public static int logo_icon=0x7f0e00e8;

public static int mailnul_nor=0x7f0e00e9;

public static int mailnul_sel=0x7f0e00ea;

public static int main_album_nor=0x7f0e00eb;

public static int main_album_sel=0x7f0e00ec;

public static int map_center_nor=0x7f0e00ed;

public static int map_center_sel=0x7f0e00ee;

public static int map_close=0x7f0e00ef;

public static int map_icon=0x7f0e00f0;

public static int map_marker=0x7f0e00f1;

public static int map_marker_0=0x7f0e00f2;

public static int map_marker_1=0x7f0e00f3;

public static int map_marker_2=0x7f0e00f4;

public static int map_nom_type=0x7f0e00f5;

public static int map_pt_nor=0x7f0e00f6;

public static int map_pt_sel=0x7f0e00f7;

public static int map_wx_nor=0x7f0e00f8;

public static int map_wx_sel=0x7f0e00f9;

public static int map_wx_type=0x7f0e00fa;

public static int mark_icon_1=0x7f0e00fb;

public static int maticon=0x7f0e00fc;

public static int menufun_nor=0x7f0e00fd;

public static int menufun_sel=0x7f0e00fe;

public static int mile_icon=0x7f0e00ff;

public static int next_icon=0x7f0e0100;

public static int nexticon=0x7f0e0101;

public static int nextiocn=0x7f0e0102;

public static int nextiocn1=0x7f0e0103;

public static int nonor=0x7f0e0104;

public static int nosel=0x7f0e0105;

public static int oknor=0x7f0e0106;

public static int oksel=0x7f0e0107;

public static int open=0x7f0e0108;

public static int open_nor=0x7f0e0109;

public static int open_sel=0x7f0e010a;

public static int opende=0x7f0e010b;

public static int openjp=0x7f0e010c;

public static int openzh=0x7f0e010d;

public static int order=0x7f0e010e;

public static int packageicon=0x7f0e010f;

public static int parameter_h=0x7f0e0110;

public static int parameter_l=0x7f0e0111;

public static int path_nor=0x7f0e0112;

public static int path_sel=0x7f0e0113;

public static int people=0x7f0e0114;

public static int phone=0x7f0e0115;

public static int pic_h=0x7f0e0116;

public static int pic_h_icon=0x7f0e0117;

public static int pic_l=0x7f0e0118;

public static int pic_l_icon=0x7f0e0119;

public static int pic_nor=0x7f0e011a;

public static int pic_sel=0x7f0e011b;

public static int picfilebtn_nor=0x7f0e011c;

public static int picfilebtn_sel=0x7f0e011d;

public static int pin=0x7f0e011e;

public static int point_nor=0x7f0e011f;

public static int point_sel=0x7f0e0120;

public static int problem=0x7f0e0121;

public static int ptz_adj=0x7f0e0122;

public static int ptz_roll_left=0x7f0e0123;

public static int ptz_roll_left_sel=0x7f0e0124;

public static int ptz_roll_r=0x7f0e0125;

public static int ptz_roll_r_sel=0x7f0e0126;

public static int ptz_slider_bg=0x7f0e0127;

public static int radiobg=0x7f0e0128;

public static int recessnor=0x7f0e0129;

public static int recesssel=0x7f0e012a;

public static int recnor=0x7f0e012b;

public static int recsel=0x7f0e012c;

public static int rect_bottom=0x7f0e012d;

public static int right=0x7f0e012e;

public static int righticon=0x7f0e012f;

public static int scalebgall=0x7f0e0130;

public static int scl_slider_bg=0x7f0e0131;

public static int scl_slider_lbtn_nor=0x7f0e0132;

public static int scl_slider_lbtn_sel=0x7f0e0133;

public static int scl_slider_th=0x7f0e0134;

public static int sd_all=0x7f0e0135;

public static int sd_icon=0x7f0e0136;

public static int sd_icon_null=0x7f0e0137;

public static int sd_sel=0x7f0e0138;

public static int sd_use=0x7f0e0139;

public static int sdcardicon=0x7f0e013a;

public static int search_drone=0x7f0e013b;

public static int search_icon_nor=0x7f0e013c;

public static int search_s_icon=0x7f0e013d;

public static int selselect=0x7f0e013e;

public static int selspeedbg=0x7f0e013f;

public static int set_awb_nor=0x7f0e0140;

public static int set_awb_sel=0x7f0e0141;

public static int set_awbbtn_nor=0x7f0e0142;

public static int set_awbebtn_icon=0x7f0e0143;

public static int set_awbebtn_sel=0x7f0e0144;

public static int set_brig_icon=0x7f0e0145;

public static int set_btn_off=0x7f0e0146;

public static int set_btn_on=0x7f0e0147;

public static int set_contrast_icon=0x7f0e0148;

public static int set_cross=0x7f0e0149;

public static int set_eis_awb_nor=0x7f0e014a;

public static int set_eis_awb_sel=0x7f0e014b;

public static int set_eis_stm_icon=0x7f0e014c;

public static int set_eye_close=0x7f0e014d;

public static int set_eye_open=0x7f0e014e;

public static int set_img_icon=0x7f0e014f;

public static int set_lightbtn_icon=0x7f0e0150;

public static int set_lightbtn_nor=0x7f0e0151;

public static int set_lightbtn_sel=0x7f0e0152;

public static int set_off=0x7f0e0153;

public static int set_on=0x7f0e0154;

public static int set_saturation_icon=0x7f0e0155;

public static int set_set_icon=0x7f0e0156;

public static int set_sharpness_icon=0x7f0e0157;

public static int set_slider_dot=0x7f0e0158;

public static int set_slider_nor=0x7f0e0159;

public static int set_slider_sel=0x7f0e015a;

public static int set_stm_icon=0x7f0e015b;

public static int set_sunbtn_icon=0x7f0e015c;

public static int set_sunbtn_nor=0x7f0e015d;

public static int set_sunbtn_sel=0x7f0e015e;

public static int set_test_stau_fail=0x7f0e015f;

public static int set_test_stau_ok=0x7f0e0160;

public static int set_wb_icon=0x7f0e0161;

public static int set_whitebtn_icon=0x7f0e0162;

public static int set_whitebtn_nor=0x7f0e0163;

public static int set_whitebtn_sel=0x7f0e0164;

public static int set_yinttianbtn_icon=0x7f0e0165;

public static int set_yinttianbtn_nor=0x7f0e0166;

public static int set_yinttianbtn_sel=0x7f0e0167;

public static int set_yunbtn_icon=0x7f0e0168;

public static int set_yunbtn_nor=0x7f0e0169;

public static int set_yunbtn_sel=0x7f0e016a;

public static int setcalib_nor=0x7f0e016b;

public static int setcalib_sel=0x7f0e016c;

public static int setfly_nor=0x7f0e016d;

public static int setfly_sel=0x7f0e016e;

public static int setmore_nor=0x7f0e016f;

public static int setmore_sel=0x7f0e0170;

public static int setrecording_nor=0x7f0e0171;

public static int setrecording_sel=0x7f0e0172;

public static int setslider_th=0x7f0e0173;

public static int setsure=0x7f0e0174;

public static int settestself_nor=0x7f0e0175;

public static int settestself_sel=0x7f0e0176;

public static int setup_shear_nor=0x7f0e0177;

public static int setup_shear_sel=0x7f0e0178;

public static int share_photo_nor=0x7f0e0179;

public static int share_photo_sel=0x7f0e017a;

public static int slder_down_btn_nor=0x7f0e017b;

public static int slder_down_btn_sel=0x7f0e017c;

public static int slder_up_btn_nor=0x7f0e017d;

public static int slder_up_btn_sel=0x7f0e017e;

public static int slider_btn_l=0x7f0e017f;

public static int slider_btn_r=0x7f0e0180;

public static int slider_lbg=0x7f0e0181;

public static int slider_rbg=0x7f0e0182;

public static int slider_th=0x7f0e0183;

public static int speed_icon=0x7f0e0184;

public static int start_bg=0x7f0e0185;

public static int start_cal=0x7f0e0186;

public static int startbtn=0x7f0e0187;

public static int state_low1_img=0x7f0e0188;

public static int state_low2_img=0x7f0e0189;

public static int steepnor=0x7f0e018a;

public static int steepsel=0x7f0e018b;

public static int submit_nor=0x7f0e018c;

public static int submit_sel=0x7f0e018d;

public static int takeoff_nor=0x7f0e018e;

public static int takeoff_sel=0x7f0e018f;

public static int techimg_nor=0x7f0e0190;

public static int techimg_sel=0x7f0e0191;

public static int tipcalib_h_icon=0x7f0e0192;

public static int tipcalib_v_icon=0x7f0e0193;

public static int tipclose_nor=0x7f0e0194;

public static int tipclose_sel=0x7f0e0195;

public static int tipfollowme_b_icon=0x7f0e0196;

public static int tipfollowme_s_icon=0x7f0e0197;

public static int tipgohome_b_cion=0x7f0e0198;

public static int tipgohome_s_icon=0x7f0e0199;

public static int tipland_b_icon=0x7f0e019a;

public static int tipland_s_icon=0x7f0e019b;

public static int tipnohead_b_icon=0x7f0e019c;

public static int tipnohead_nor=0x7f0e019d;

public static int tipnohead_s_icon=0x7f0e019e;

public static int tipnohead_sel=0x7f0e019f;

public static int tippoint_b_icon=0x7f0e01a0;

public static int tippoint_s_icon=0x7f0e01a1;

public static int tippointsuccess_icon=0x7f0e01a2;

public static int tipround_b_icon=0x7f0e01a3;

public static int tipround_s_icon=0x7f0e01a4;

public static int tips_cancel_nor=0x7f0e01a5;

public static int tips_cancel_sel=0x7f0e01a6;

public static int tips_close=0x7f0e01a7;

public static int tipsappctl_btm_tip=0x7f0e01a8;

public static int tipsappctl_nor=0x7f0e01a9;

public static int tipsappctl_rl_btn_nor=0x7f0e01aa;

public static int tipsappctl_rl_btn_sel=0x7f0e01ab;

public static int tipsappctl_rl_top=0x7f0e01ac;

public static int tipsappctl_s_icon=0x7f0e01ad;

public static int tipsappctl_sel=0x7f0e01ae;

public static int tipsfollow_nor=0x7f0e01af;

public static int tipsfollow_sel=0x7f0e01b0;

public static int tipslider_next=0x7f0e01b1;

public static int tipslider_th=0x7f0e01b2;

public static int tipsround_nor=0x7f0e01b3;

public static int tipsround_sel=0x7f0e01b4;

public static int tiptakeoff_b_icon=0x7f0e01b5;

public static int tiptakeoff_s_icon=0x7f0e01b6;

public static int tipunlock_b_icon=0x7f0e01b7;

public static int top_icon_return=0x7f0e01b8;

public static int topbg_1=0x7f0e01b9;

public static int topbg_2=0x7f0e01ba;

public static int topbg_3=0x7f0e01bb;

public static int topbg_4=0x7f0e01bc;

public static int topctrlsing_0=0x7f0e01bd;

public static int topctrlsing_1=0x7f0e01be;

public static int topctrlsing_2=0x7f0e01bf;

public static int topctrlsing_3=0x7f0e01c0;

public static int topctrlsing_4=0x7f0e01c1;

public static int topgpssing_off=0x7f0e01c2;

public static int topgpssing_on=0x7f0e01c3;

public static int topmenu180_nor=0x7f0e01c4;

public static int topmenu180_sel=0x7f0e01c5;

public static int topmenuclose_nor=0x7f0e01c6;

public static int topmenuclose_sel=0x7f0e01c7;

public static int topmenueyeclose_nor=0x7f0e01c8;

public static int topmenueyeclose_sel=0x7f0e01c9;

public static int topmenueyeclose_vr_nor=0x7f0e01ca;

public static int topmenueyeclose_vr_sel=0x7f0e01cb;

public static int topmenuvr_nor=0x7f0e01cc;

public static int topmenuvr_sel=0x7f0e01cd;

public static int topplanebattery_0=0x7f0e01ce;

public static int topplanebattery_1=0x7f0e01cf;

public static int topplanebattery_2=0x7f0e01d0;

public static int topplanebattery_3=0x7f0e01d1;

public static int topplanebattery_4=0x7f0e01d2;

public static int toprockerbattry_0=0x7f0e01d3;

public static int toprockerbattry_1=0x7f0e01d4;

public static int toprockerbattry_2=0x7f0e01d5;

public static int toprockerbattry_3=0x7f0e01d6;

public static int toprockerbattry_4=0x7f0e01d7;

public static int topset_nor=0x7f0e01d8;

public static int topset_sel=0x7f0e01d9;

public static int topwifi_0=0x7f0e01da;

public static int topwifi_1=0x7f0e01db;

public static int topwifi_2=0x7f0e01dc;

public static int topwifi_3=0x7f0e01dd;

public static int topwifi_4=0x7f0e01de;

public static int track_nor=0x7f0e01df;

public static int track_sel=0x7f0e01e0;

public static int udrl_slider_ae=0x7f0e01e1;

public static int udrl_slider_th=0x7f0e01e2;

public static int udrl_slider_tr=0x7f0e01e3;

public static int ueiscancelbtn_nor=0x7f0e01e4;

public static int ueiscancelbtn_sel=0x7f0e01e5;

public static int uneisflightnotice=0x7f0e01e6;

public static int video_h=0x7f0e01e7;

public static int video_h_icon=0x7f0e01e8;

public static int video_l=0x7f0e01e9;

public static int video_l_icon=0x7f0e01ea;

public static int video_nor=0x7f0e01eb;

public static int video_sel=0x7f0e01ec;

public static int video_slider_bg=0x7f0e01ed;

public static int videofilebtn_nor=0x7f0e01ee;

public static int videofilebtn_sel=0x7f0e01ef;

public static int w_logo=0x7f0e01f0;

public static int w_textbox=0x7f0e01f1;

public static int weatherairpressureicon=0x7f0e01f2;

public static int weathereyeicon=0x7f0e01f3;

public static int weathericon=0x7f0e01f4;

public static int weathersingicon=0x7f0e01f5;

public static int weatherstauicon=0x7f0e01f6;

public static int wifi_tips=0x7f0e01f7;

public static int windspeedicon=0x7f0e01f8;

public static int zh10=0x7f0e01f9;

public static int zh15=0x7f0e01fa;

public static int zh2=0x7f0e01fb;

public static int zh3=0x7f0e01fc;

public static int zh5=0x7f0e01fd;

public static int zh_intro_function=0x7f0e01fe;

public static int zh_intro_state=0x7f0e01ff;

public static int zh_shuoming=0x7f0e0200;

public static int zhdialog=0x7f0e0201;

}

public static final class string {

private string() {}

public static int ActMainStart=0x7f110000;

public static int ActPhoto_lockSrcImg=0x7f110001;

public static int After=0x7f110002;

public static int AlbumChooserTitle_ShareImg=0x7f110003;

public static int AlbumChooserTitle_ShareRec=0x7f110004;

public static int BotmView_DeleteBtn=0x7f110005;

public static int BotmView_DownloadBtn=0x7f110006;

public static int BotmView_ShareBtn=0x7f110007;

public static int BotmView_cancelDlBtn=0x7f110008;

public static int Clickthis=0x7f110009;

public static int Contact=0x7f11000a;

public static int CricleSet=0x7f11000b;

public static int CricleTx=0x7f11000c;

public static int Dir1=0x7f11000d;

public static int Dir2=0x7f11000e;

public static int Duration=0x7f11000f;

public static int Expect=0x7f110010;

public static int FLytime=0x7f110011;

public static int FreedomSet=0x7f110012;

public static int FreedomTx=0x7f110013;

public static int Front=0x7f110014;

public static int Function_HS4Ktx=0x7f110015;

public static int Function_HS700E=0x7f110016;

public static int Function_HS720=0x7f110017;

public static int Function_HS720E=0x7f110018;

public static int Gift_Mat=0x7f110019;

public static int Gift_Package=0x7f11001a;

public static int Gift_Paddle=0x7f11001b;

public static int Gift_Sdcard=0x7f11001c;

public static int Hour=0x7f11001d;

public static int Min=0x7f11001e;

public static int MintuS=0x7f11001f;

public static int Minture=0x7f110020;

public static int MoveRight=0x7f110021;

public static int MyPosition=0x7f110022;

public static int NOsd=0x7f110023;

public static int NoGpsTips_content=0x7f110024;

public static int NoGpsTips_title=0x7f110025;

public static int Power=0x7f110026;

public static int Radious=0x7f110027;

public static int RecTime=0x7f110028;

public static int RecessSet=0x7f110029;

public static int RecessTx=0x7f11002a;

public static int Second=0x7f11002b;

public static int ShowMsg_AppNotPower=0x7f11002c;

public static int ShowMsg_DClickExit=0x7f11002d;

public static int ShowMsg_Error=0x7f11002e;

public static int ShowMsg_Fail=0x7f11002f;

public static int ShowMsg_HoldOn=0x7f110030;

public static int ShowMsg_LinkTip=0x7f110031;

public static int ShowMsg_LinkTip1=0x7f110032;

public static int ShowMsg_Loading=0x7f110033;

public static int ShowMsg_NoBrowser=0x7f110034;

public static int ShowMsg_OpenFail=0x7f110035;

public static int ShowMsg_SetFence=0x7f110036;

public static int ShowMsg_Setting=0x7f110037;

public static int ShowMsg_Success=0x7f110038;

public static int ShowMsg_Timeout=0x7f110039;

public static int ShowMsg_flyingIsContSetFence=0x7f11003a;

public static int ShowMsg_hasNotEmail=0x7f11003b;

public static int ShowMsg_hasNotSel=0x7f11003c;

public static int ShowMsg_takeroff_tip_gpslow=0x7f11003d;

public static int ShowMsg_takeroff_tip_gpsoff=0x7f11003e;

public static int ShowMsg_unSetting=0x7f11003f;

public static int SteepSet=0x7f110040;

public static int SteepTx=0x7f110041;

public static int TCAP=0x7f110042;

public static int act_albumSel_LcPic=0x7f11005e;

public static int act_albumSel_LcVideo=0x7f11005f;

public static int act_albumSel_SDPic=0x7f110060;

public static int act_albumSel_SDVideo=0x7f110061;

public static int act_stplay_gpsinfo_del=0x7f110062;

public static int act_stplay_gpsinfo_sub=0x7f110063;

public static int act_stplay_modesel_ctrl=0x7f110064;

public static int act_stplay_modesel_follow=0x7f110065;

public static int act_stplay_modesel_headless=0x7f110066;

public static int act_stplay_modesel_point=0x7f110067;

public static int act_stplay_modesel_title=0x7f110068;

public static int addphoto=0x7f110069;

public static int agreetip=0x7f11006a;

public static int album_SD_Videotext=0x7f11006b;

public static int album_SD_phototext=0x7f11006c;

public static int album_Videotext=0x7f11006d;

public static int album_file_info_bitrate=0x7f11006e;

public static int album_file_info_fctime=0x7f11006f;

public static int album_file_info_fmtime=0x7f110070;

public static int album_file_info_fname=0x7f110071;

public static int album_file_info_fpath=0x7f110072;

public static int album_file_info_fsize=0x7f110073;

public static int album_file_info_fwh=0x7f110074;

public static int album_file_info_mimetype=0x7f110075;

public static int album_file_info_videoDur=0x7f110076;

public static int album_file_time_More=0x7f110077;

public static int album_file_time_oneMonths=0x7f110078;

public static int album_file_time_oneWeek=0x7f110079;

public static int album_phototext=0x7f11007a;

public static int angle=0x7f11007c;

public static int app_name=0x7f11007d;

public static int bar_state_Landing_notUse=0x7f11007f;

public static int bar_state_appctrl=0x7f110080;

public static int bar_state_circleMode=0x7f110081;

public static int bar_state_connected=0x7f110082;

public static int bar_state_connected1=0x7f110083;

public static int bar_state_connected2=0x7f110084;

public static int bar_state_connected3=0x7f110085;

public static int bar_state_ctrlNoSingle=0x7f110086;

public static int bar_state_disConnect=0x7f110087;

public static int bar_state_flightPath=0x7f110088;

public static int bar_state_follow=0x7f110089;

public static int bar_state_geoCheck=0x7f11008a;

public static int bar_state_gpsClose=0x7f11008b;

public static int bar_state_gpsLowSignal=0x7f11008c;

public static int bar_state_gyoCheck=0x7f11008d;

public static int bar_state_headless=0x7f11008e;

public static int bar_state_landing=0x7f11008f;

public static int bar_state_lowPower=0x7f110090;

public static int bar_state_lowReturn=0x7f110091;

public static int bar_state_rcctrl=0x7f110092;

public static int bar_state_record=0x7f110093;

public static int bar_state_returning=0x7f110094;

public static int bar_state_returning_notUse=0x7f110095;

public static int bar_state_sport=0x7f110096;

public static int bar_state_sport1=0x7f110097;

public static int bar_state_unLanding=0x7f110098;

public static int calibration_h_tp2=0x7f11009f;

public static int calibration_v_tp2=0x7f1100a0;

public static int configure_AltitudeTx=0x7f1100c0;

public static int configure_BaromStTx=0x7f1100c1;

public static int configure_British=0x7f1100c2;

public static int configure_DateTx=0x7f1100c3;

public static int configure_DefaultTx=0x7f1100c4;

public static int configure_DistTx=0x7f1100c5;

public static int configure_DistanceTx=0x7f1100c6;

public static int configure_GeoCheckBtnTx=0x7f1100c7;

public static int configure_GeoCheckTips_1=0x7f1100c8;

public static int configure_GeoCheckTips_2=0x7f1100c9;

public static int configure_GeoCheckTx=0x7f1100ca;

public static int configure_GeomStTx=0x7f1100cb;

public static int configure_GpsStTx=0x7f1100cc;

public static int configure_GyoCheckBtnTx=0x7f1100cd;

public static int configure_GyoCheckTips=0x7f1100ce;

public static int configure_GyoCheckTx=0x7f1100cf;

public static int configure_GyoStTx=0x7f1100d0;

public static int configure_HeighTx=0x7f1100d1;

public static int configure_LatTx=0x7f1100d2;

public static int configure_LongTx=0x7f1100d3;

public static int configure_Metric=0x7f1100d4;

public static int configure_Mode1=0x7f1100d5;

public static int configure_Mode2=0x7f1100d6;

public static int configure_Mode3=0x7f1100d7;

public static int configure_PTZCheckTx=0x7f1100d8;

public static int configure_RadiusTx=0x7f1100d9;

public static int configure_ReturnTx=0x7f1100da;

public static int configure_SdFormat=0x7f1100db;

public static int configure_SdFormat_btn=0x7f1100dc;

public static int configure_SdTitle=0x7f1100dd;

public static int configure_SearchTx=0x7f1100de;

public static int configure_Set1080PBtn=0x7f1100df;

public static int configure_Set2p5KBtn=0x7f1100e0;

public static int configure_Set4K30FpsBtn=0x7f1100e1;

public static int configure_Set4KBtn=0x7f1100e2;

public static int configure_Title2=0x7f1100e3;

public static int configure_Title3=0x7f1100e4;

public static int configure_Unit=0x7f1100e5;

public static int configure_VFormat=0x7f1100e6;

public static int configure_Vsize=0x7f1100e7;

public static int configure_Warn=0x7f1100e8;

public static int configure_delay_title=0x7f1100e9;

public static int configure_flylog_help1=0x7f1100ea;

public static int configure_flylog_help2=0x7f1100eb;

public static int configure_helpTip_Radius=0x7f1100ec;

public static int configure_helpTip_ReturnH=0x7f1100ed;

public static int configure_limit=0x7f1100ee;

public static int configure_limitips=0x7f1100ef;

public static int configure_limitips1=0x7f1100f0;

public static int configure_newHand=0x7f1100f1;

public static int configure_newHand_tips=0x7f1100f2;

public static int configure_photoPx=0x7f1100f3;

public static int configure_photo_title=0x7f1100f4;

public static int confirm_view_SendEmail=0x7f1100f5;

public static int confirm_view_cancel_btn=0x7f1100f6;

public static int confirm_view_ctrl_botm=0x7f1100f7;

public static int confirm_view_ctrl_point_slider=0x7f1100f8;

public static int confirm_view_ctrl_point_tip1=0x7f1100f9;

public static int confirm_view_ctrl_point_tip2=0x7f1100fa;

public static int confirm_view_ctrl_set_btn=0x7f1100fb;

public static int confirm_view_follow_botm_l=0x7f1100fc;

public static int confirm_view_follow_botm_r=0x7f1100fd;

public static int confirm_view_follow_slider=0x7f1100fe;

public static int confirm_view_follow_tip1=0x7f1100ff;

public static int confirm_view_follow_tip2=0x7f110100;

public static int confirm_view_gps_botm_l=0x7f110101;

public static int confirm_view_gps_botm_r=0x7f110102;

public static int confirm_view_gps_point_slider=0x7f110103;

public static int confirm_view_gps_point_tip1=0x7f110104;

public static int confirm_view_gps_point_tip2=0x7f110105;

public static int confirm_view_headless_botm_l=0x7f110106;

public static int confirm_view_headless_botm_r=0x7f110107;

public static int confirm_view_headless_slider=0x7f110108;

public static int confirm_view_headless_tip1=0x7f110109;

public static int confirm_view_headless_tip2=0x7f11010a;

public static int confirm_view_land=0x7f11010b;

public static int confirm_view_landing_botm_l=0x7f11010c;

public static int confirm_view_landing_botm_r=0x7f11010d;

public static int confirm_view_landing_slider=0x7f11010e;

public static int confirm_view_landing_tip1=0x7f11010f;

public static int confirm_view_landing_tip2=0x7f110110;

public static int confirm_view_landslider=0x7f110111;

public static int confirm_view_point_botm_l=0x7f110112;

public static int confirm_view_point_botm_r=0x7f110113;

public static int confirm_view_point_slider=0x7f110114;

public static int confirm_view_point_tip1=0x7f110115;

public static int confirm_view_point_tip2=0x7f110116;

public static int confirm_view_return_botm_l=0x7f110117;

public static int confirm_view_return_botm_r=0x7f110118;

public static int confirm_view_return_slider=0x7f110119;

public static int confirm_view_return_tip1=0x7f11011a;

public static int confirm_view_return_tip2=0x7f11011b;

public static int confirm_view_takeoff_botm_l=0x7f11011c;

public static int confirm_view_takeoff_botm_r=0x7f11011d;

public static int confirm_view_takeoff_slider=0x7f11011e;

public static int confirm_view_takeoff_tip1=0x7f11011f;

public static int confirm_view_takeoff_tip2=0x7f110120;

public static int confirm_view_unlock_slider=0x7f110121;

public static int confirm_view_unlock_tip1=0x7f110122;

public static int confirm_view_unlock_tip2=0x7f110123;

public static int course=0x7f110124;

public static int delayreccomplite=0x7f110127;

public static int direction=0x7f110128;

public static int email=0x7f11012a;

public static int emailconect=0x7f11012b;

public static int enter=0x7f11012c;

public static int ev_BaseStation=0x7f11012f;

public static int ev_Crowds=0x7f110130;

public static int ev_HighVoltage=0x7f110131;

public static int ev_Next=0x7f110132;

public static int ev_NoFlyZone=0x7f110133;

public static int ev_Rain=0x7f110134;

public static int ev_SN_pole=0x7f110135;

public static int ev_Sandstorm=0x7f110136;

public static int ev_Skyscraper=0x7f110137;

public static int ev_Snow=0x7f110138;

public static int ev_Trees=0x7f110139;

public static int ev_Waters=0x7f11013a;

public static int ev_Wind=0x7f11013b;

public static int ev_tip1=0x7f11013c;

public static int ev_tip2=0x7f11013d;

public static int feeback=0x7f110142;

public static int filetip=0x7f110143;

public static int freephone=0x7f110144;

public static int gcm_defaultSenderId=0x7f110145;

public static int gift_title=0x7f110147;

public static int google_api_key=0x7f110148;

public static int google_app_id=0x7f110149;

public static int google_crash_reporting_api_key=0x7f11014a;

public static int google_storage_bucket=0x7f11014b;

public static int gps_upload_again=0x7f11014c;

public static int gps_upload_ok_tip=0x7f11014d;

public static int guide_flylog=0x7f11014e;

public static int guide_title=0x7f11014f;

public static int guide_v_Function=0x7f110150;

public static int guide_v_Manunal=0x7f110151;

public static int guide_v_Safe=0x7f110152;

public static int guide_video=0x7f110153;

public static int help_Email=0x7f110154;

public static int help_Email_title=0x7f110155;

public static int help_QR=0x7f110156;

public static int help_appver=0x7f110157;

public static int help_phone=0x7f110158;

public static int help_title=0x7f110159;

public static int inputradious=0x7f11015e;

public static int jiaozhun=0x7f110160;

public static int landwarn=0x7f110161;

public static int lgDBtn_Cancel=0x7f110162;

public static int lgDBtn_Determine=0x7f110163;

public static int lgDBtn_NO=0x7f110164;

public static int lgDBtn_NextStep=0x7f110165;

public static int lgDBtn_YES=0x7f110166;

public static int lgDBtn_canle=0x7f110167;

public static int lgDPrompt_MakeSureDelFile=0x7f110168;

public static int lgDTitle_Prompt=0x7f110169;

public static int lg_wifiTips_Explain=0x7f11016a;

public static int lg_wifiTips_NotRemind=0x7f11016b;

public static int lg_wifiTips_title=0x7f11016c;

public static int limitinput=0x7f11016d;

public static int locatedempty=0x7f11016e;

public static int log_AllLog=0x7f11016f;

public static int log_Area=0x7f110170;

public static int log_AreaVl=0x7f110171;

public static int log_MaxHeight=0x7f110172;

public static int log_MaxMile=0x7f110173;

public static int log_MaxSpeed=0x7f110174;

public static int log_SearchDrone=0x7f110175;

public static int log_hasNoRec=0x7f110176;

public static int log_totalCount=0x7f110177;

public static int log_totalMile=0x7f110178;

public static int log_totalTime=0x7f110179;

public static int lxCtrlSetView_ExplainText=0x7f11017a;

public static int lxCtrlSetView_ExplainTip=0x7f11017b;

public static int lxCtrlSetView_ModeText=0x7f11017c;

public static int lxCtrlSetView_ModeTip=0x7f11017d;

public static int lxCtrlSetView_TitleText=0x7f11017e;

public static int lxCtrlSetView_TitleTip=0x7f11017f;

public static int lxCtrlSetView_mode1=0x7f110180;

public static int lxCtrlSetView_mode2=0x7f110181;

public static int main_albumbtntext=0x7f1101ca;

public static int main_guidebtntext=0x7f1101cb;

public static int main_helpbtntext=0x7f1101cc;

public static int modechange=0x7f1101e3;

public static int more20=0x7f1101e4;

public static int nofly=0x7f110224;

public static int normalgear=0x7f110225;

public static int normalgear1=0x7f110226;

public static int online=0x7f11022a;

public static int ordernumber=0x7f11022b;

public static int over1000m=0x7f11022c;

public static int over30=0x7f11022d;

public static int problemtip=0x7f11025b;

public static int project_id=0x7f11025c;

public static int radiousnull=0x7f11025d;

public static int radiousover=0x7f11025e;

public static int radiousts=0x7f11025f;

public static int recgear=0x7f110262;

public static int recgear1=0x7f110263;

public static int returnslow=0x7f110264;

public static int sendEmail_Address=0x7f11026a;

public static int sendEmail_Content=0x7f11026b;

public static int set_Adjustment=0x7f11026c;

public static int set_BitRate_text=0x7f11026d;

public static int set_Bps05MBtn=0x7f11026e;

public static int set_Bps1MBtn=0x7f11026f;

public static int set_Bps2MBtn=0x7f110270;

public static int set_Bright=0x7f110271;

public static int set_Bright1=0x7f110272;

public static int set_Brightness=0x7f110273;

public static int set_CloudyDay=0x7f110274;

public static int set_Contrast=0x7f110275;

public static int set_DelayingCache=0x7f110276;

public static int set_DroneSetChange=0x7f110277;

public static int set_Effect=0x7f110278;

public static int set_Exposure=0x7f110279;

public static int set_Exposure1=0x7f11027a;

public static int set_Exposure_100=0x7f11027b;

public static int set_Exposure_1600=0x7f11027c;

public static int set_Exposure_200=0x7f11027d;

public static int set_Exposure_400=0x7f11027e;

public static int set_Exposure_800=0x7f11027f;

public static int set_Exposure_Auto=0x7f110280;

public static int set_Fluent=0x7f110281;

public static int set_Format=0x7f110282;

public static int set_GeoWarnMsg=0x7f110283;

public static int set_Grayscale=0x7f110284;

public static int set_HD=0x7f110285;

public static int set_ImgQuality=0x7f110286;

public static int set_Nostalgic=0x7f110287;

public static int set_Restore=0x7f110288;

public static int set_Saturation=0x7f110289;

public static int set_SdFormatTip=0x7f11028a;

public static int set_SdInFo=0x7f11028b;

public static int set_Set1080PBtn=0x7f11028c;

public static int set_Set2p5KBtn=0x7f11028d;

public static int set_Set4K30FpsBtn=0x7f11028e;

public static int set_Set4KBtn=0x7f11028f;

public static int set_SetEisTip=0x7f110290;

public static int set_SetEisTitle=0x7f110291;

public static int set_SetTite=0x7f110292;

public static int set_SetTitel=0x7f110293;

public static int set_Sharpness=0x7f110294;

public static int set_SunnyDay=0x7f110295;

public static int set_Video_DefSize=0x7f110296;

public static int set_Video_Size=0x7f110297;

public static int set_WhiteBalance=0x7f110298;

public static int set_WhiteBalance_Auto=0x7f110299;

public static int set_WhiteBalance_Mode1=0x7f11029a;

public static int set_WhiteBalance_Mode2=0x7f11029b;

public static int set_WhiteBalance_Mode3=0x7f11029c;

public static int set_WhiteBalance_Mode4=0x7f11029d;

public static int set_WhiteBalance_Mode5=0x7f11029e;

public static int set_WhiteBalance_Mode6=0x7f11029f;

public static int set_rec=0x7f1102a0;

public static int set_stTitle=0x7f1102a1;

public static int set_tip_Disconnect=0x7f1102a2;

public static int set_tip_DontDelPoint=0x7f1102a3;

public static int set_tip_DroneHmodeOrGpsLow=0x7f1102a4;

public static int set_tip_Err=0x7f1102a5;

public static int set_tip_InCircleErr=0x7f1102a6;

public static int set_tip_InCruiseErr=0x7f1102a7;

public static int set_tip_InFollowErr=0x7f1102a8;

public static int set_tip_InHeadlessErr=0x7f1102a9;

public static int set_tip_InLandingErr=0x7f1102aa;

public static int set_tip_InReturnErr=0x7f1102ab;

public static int set_tip_KeepStandbyUnlocked=0x7f1102ac;

public static int set_tip_Ok=0x7f1102ad;

public static int set_tip_OutCircleErr=0x7f1102ae;

public static int set_tip_OutCruiseErr=0x7f1102af;

public static int set_tip_OutFollowErr=0x7f1102b0;

public static int set_tip_OutHeadlessErr=0x7f1102b1;

public static int set_tip_OutLandingErr=0x7f1102b2;

public static int set_tip_OutReturnErr=0x7f1102b3;

public static int set_tip_PhoneGpsLow=0x7f1102b4;

public static int set_tip_PlsEnableLocationPermission=0x7f1102b5;

public static int set_tip_PlsOpenLocationService=0x7f1102b6;

public static int set_tip_SubmitPointErr=0x7f1102b7;

public static int set_tip_TheModeNeedPointMode=0x7f1102b8;

public static int set_tip_UnableTakeroff=0x7f1102b9;

public static int set_tip_setfollowError0=0x7f1102ba;

public static int set_tip_setfollowError1=0x7f1102bb;

public static int set_tip_setfollowError1ft=0x7f1102bc;

public static int speed=0x7f1102bf;

public static int sportgear=0x7f1102c0;

public static int sportgear1=0x7f1102c1;

public static int stPlay_APP_photo=0x7f1102c2;

public static int stPlay_TF_full=0x7f1102c3;

public static int stPlay_TF_photo=0x7f1102c4;

public static int state_low1_tip=0x7f1102c5;

public static int state_low2_tip=0x7f1102c6;

public static int turnwarn=0x7f1102cd;

public static int unit_ft=0x7f1102d3;

public static int unit_m=0x7f1102d4;

public static int unit_ms=0x7f1102d5;

public static int updatepoint=0x7f1102d6;

public static int usertip=0x7f1102d7;

public static int usertip1=0x7f1102d8;

public static int warn1=0x7f1102d9;

public static int writeEmail=0x7f1102da;

public static int writeEmail1=0x7f1102db;

public static int writeNumber=0x7f1102dc;

public static int writeProblem=0x7f1102dd;

public static int yuntaitip=0x7f1102de;

public static int yuntaitip2=0x7f1102df;

}

public static final class style {

private style() {}

public static int AppTheme=0x7f12000b;

public static int AppTheme_AppBarOverlay=0x7f12000c;

public static int AppTheme_PopupOverlay=0x7f12000d;

public static int MyDialogStyle=0x7f12013f;

public static int PopWindowAnimStyle=0x7f12014e;

public static int StartAppTheme=0x7f1201a0;

public static int popup_window_anim=0x7f1204a4;

}

public static final class xml {

private xml() {}

public static int file_paths=0x7f140000;

public static int google_map_view=0x7f140001;

public static int network_security_config=0x7f140002;

}

}
