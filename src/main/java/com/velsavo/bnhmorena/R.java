package com.velsavo.bnhmorena;

/**
 * Wrapper class for the resources found in the package: com.velsavo.bemnahoramorena
 */
 public final class R {
        public static final class array {
                public static final int localizacao=0x7f0a0000;
        }
        public static final class attr {
                public static final int adSize=0x7f010000;
                public static final int adSizes=0x7f010001;
                public static final int adUnitId=0x7f010002;
                public static final int cameraBearing=0x7f010004;
                public static final int cameraTargetLat=0x7f010005;
                public static final int cameraTargetLng=0x7f010006;
                public static final int cameraTilt=0x7f010007;
                public static final int cameraZoom=0x7f010008;
                public static final int mapType=0x7f010003;
                public static final int uiCompass=0x7f010009;
                public static final int uiRotateGestures=0x7f01000a;
                public static final int uiScrollGestures=0x7f01000b;
                public static final int uiTiltGestures=0x7f01000c;
                public static final int uiZoomControls=0x7f01000d;
                public static final int uiZoomGestures=0x7f01000e;
                public static final int useViewLifecycle=0x7f01000f;
                public static final int zOrderOnTop=0x7f010010;
        }
        public static final class bool {
                public static final int checado=0x7f080000;
        }
        public static final class color {
                public static final int common_action_bar_splitter=0x7f040009;
                public static final int common_signin_btn_dark_text_default=0x7f040000;
                public static final int common_signin_btn_dark_text_disabled=0x7f040002;
                public static final int common_signin_btn_dark_text_focused=0x7f040003;
                public static final int common_signin_btn_dark_text_pressed=0x7f040001;
                public static final int common_signin_btn_default_background=0x7f040008;
                public static final int common_signin_btn_light_text_default=0x7f040004;
                public static final int common_signin_btn_light_text_disabled=0x7f040006;
                public static final int common_signin_btn_light_text_focused=0x7f040007;
                public static final int common_signin_btn_light_text_pressed=0x7f040005;
                public static final int common_signin_btn_text_dark=0x7f04000a;
                public static final int common_signin_btn_text_light=0x7f04000b;
        }
        public static final class dimen {
                public static final int activity_horizontal_margin=0x7f090000;
                public static final int activity_vertical_margin=0x7f090001;
        }
        public static final class drawable {
                public static final int addfile=0x7f020000;
                public static final int common_signin_btn_icon_dark=0x7f020001;
                public static final int common_signin_btn_icon_disabled_dark=0x7f020002;
                public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020003;
                public static final int common_signin_btn_icon_disabled_focus_light=0x7f020004;
                public static final int common_signin_btn_icon_disabled_light=0x7f020005;
                public static final int common_signin_btn_icon_focus_dark=0x7f020006;
                public static final int common_signin_btn_icon_focus_light=0x7f020007;
                public static final int common_signin_btn_icon_light=0x7f020008;
                public static final int common_signin_btn_icon_normal_dark=0x7f020009;
                public static final int common_signin_btn_icon_normal_light=0x7f02000a;
                public static final int common_signin_btn_icon_pressed_dark=0x7f02000b;
                public static final int common_signin_btn_icon_pressed_light=0x7f02000c;
                public static final int common_signin_btn_text_dark=0x7f02000d;
                public static final int common_signin_btn_text_disabled_dark=0x7f02000e;
                public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000f;
                public static final int common_signin_btn_text_disabled_focus_light=0x7f020010;
                public static final int common_signin_btn_text_disabled_light=0x7f020011;
                public static final int common_signin_btn_text_focus_dark=0x7f020012;
                public static final int common_signin_btn_text_focus_light=0x7f020013;
                public static final int common_signin_btn_text_light=0x7f020014;
                public static final int common_signin_btn_text_normal_dark=0x7f020015;
                public static final int common_signin_btn_text_normal_light=0x7f020016;
                public static final int common_signin_btn_text_pressed_dark=0x7f020017;
                public static final int common_signin_btn_text_pressed_light=0x7f020018;
                public static final int enviaarq1=0x7f020019;
                public static final int enviaarqpress=0x7f02001a;
                public static final int enviaarqpress1=0x7f02001b;
                public static final int enviarfoto1=0x7f02001c;
                public static final int enviarfotopress1=0x7f02001d;
                public static final int estilo1=0x7f02001e;
                public static final int estilo1t=0x7f02001f;
                public static final int estilo2=0x7f020020;
                public static final int estilo2t=0x7f020021;
                public static final int estilo3=0x7f020022;
                public static final int estilo3t=0x7f020023;
                public static final int estilo4=0x7f020024;
                public static final int estilo4t=0x7f020025;
                public static final int g1=0x7f020026;
                public static final int g1rodape=0x7f020027;
                public static final int g1s=0x7f020028;
                public static final int g1t=0x7f020029;
                public static final int galeria1=0x7f02002a;
                public static final int galeria1press=0x7f02002b;
                public static final int galerianormal1=0x7f02002c;
                public static final int galeriapress1=0x7f02002d;
                public static final int globoesporte=0x7f02002e;
                public static final int globoesportes=0x7f02002f;
                public static final int globoesportet=0x7f020030;
                public static final int ic_launcher=0x7f020031;
                public static final int ic_plusone_medium_off_client=0x7f020032;
                public static final int ic_plusone_small_off_client=0x7f020033;
                public static final int ic_plusone_standard_off_client=0x7f020034;
                public static final int ic_plusone_tall_off_client=0x7f020035;
                public static final int logo1=0x7f020036;
                public static final int logo2=0x7f020037;
                public static final int logo3=0x7f020038;
                public static final int logo4=0x7f020039;
                public static final int logo5=0x7f02003a;
                public static final int logo6=0x7f02003b;
                public static final int logorodape=0x7f02003c;
                public static final int logos=0x7f02003d;
                public static final int logosmall=0x7f02003e;
                public static final int logot=0x7f02003f;
                public static final int logotablet=0x7f020040;
                public static final int novovideo1=0x7f020041;
                public static final int novovideopress1=0x7f020042;
                public static final int rodapetvmorena=0x7f020043;
                public static final int sug1=0x7f020044;
                public static final int sug1press=0x7f020045;
                public static final int sugestao1=0x7f020046;
                public static final int sugestaopress1=0x7f020047;
                public static final int tabarquivo=0x7f020048;
                public static final int tabenviararquivot=0x7f020049;
                public static final int tabmeusdados=0x7f02004a;
                public static final int tabmeusdadost=0x7f02004b;
                public static final int tabsobre=0x7f02004c;
                public static final int tabsobret=0x7f02004d;
                public static final int video1=0x7f02004e;
                public static final int video1press=0x7f02004f;
        }
        public static final class id {
                public static final int LogoTablet=0x7f050024;
                public static final int action_settings=0x7f050034;
                public static final int btnCancelar=0x7f050009;
                public static final int btnConcordo=0x7f050032;
                public static final int btnData=0x7f050017;
                public static final int btnEnviaVideo=0x7f05001d;
                public static final int btnEnviar=0x7f050008;
                public static final int btnEnviarFoto=0x7f05001c;
                public static final int btnGaleria=0x7f05001e;
                public static final int btnSalvarDadosUsuario=0x7f050026;
                public static final int btnSugPauta=0x7f05001f;
                public static final int btng1=0x7f050021;
                public static final int btngloboesporte=0x7f050022;
                public static final int btntvmorena=0x7f050020;
                public static final int camada1=0x7f050025;
                public static final int chkAutoriza=0x7f050019;
                public static final int editTextDialogUserInput=0x7f050012;
                public static final int edtAssunto=0x7f050010;
                public static final int edtDDD=0x7f05002b;
                public static final int edtData=0x7f050016;
                public static final int edtEmail=0x7f05002f;
                public static final int edtLocal=0x7f050014;
                public static final int edtNome=0x7f050029;
                public static final int edtTelefone=0x7f05002d;
                public static final int hybrid=0x7f050004;
                public static final int imageView=0x7f050005;
                public static final int imageView1=0x7f05000b;
                public static final int imageView2=0x7f05000c;
                public static final int imageView3=0x7f05000d;
                public static final int layouttablet=0x7f050023;
                public static final int lblAutoriza=0x7f050018;
                public static final int none=0x7f050000;
                public static final int normal=0x7f050001;
                public static final int relatImg=0x7f05000a;
                public static final int relativeBotoes=0x7f050007;
                public static final int satellite=0x7f050002;
                public static final int spinner1=0x7f050031;
                public static final int terrain=0x7f050003;
                public static final int textView1=0x7f050006;
                public static final int textView2=0x7f05000f;
                public static final int textView3=0x7f050015;
                public static final int textView4=0x7f050013;
                public static final int textViewadd=0x7f05000e;
                public static final int txtDDD=0x7f05002a;
                public static final int txtDados1=0x7f050027;
                public static final int txtEmail=0x7f05002e;
                public static final int txtNome=0x7f050028;
                public static final int txtRegiao=0x7f050030;
                public static final int txtStatus=0x7f050011;
                public static final int txtTelefone=0x7f05002c;
                public static final int txtTermo=0x7f050033;
                public static final int widget32=0x7f05001a;
                public static final int widget35=0x7f05001b;
        }
        public static final class integer {
                public static final int google_play_services_version=0x7f070000;
        }
        public static final class layout {
                public static final int activity_tela_abas=0x7f030000;
                public static final int activity_tela_apresenta=0x7f030001;
                public static final int activity_tela_dados_envio=0x7f030002;
                public static final int activity_tela_envio_arq=0x7f030003;
                public static final int activity_tela_meus_dados=0x7f030004;
                public static final int activity_tela_sobre=0x7f030005;
                public static final int activity_tela_sugestao_pauta=0x7f030006;
                public static final int activity_tela_termo_uso=0x7f030007;
        }
        public static final class menu {
                public static final int dialogo=0x7f0c0000;
                public static final int nova_tela=0x7f0c0001;
                public static final int sugestao_pauta=0x7f0c0002;
                public static final int tela_abas=0x7f0c0003;
                public static final int tela_apresenta=0x7f0c0004;
                public static final int tela_envio_arq=0x7f0c0005;
                public static final int tela_meus_dados=0x7f0c0006;
                public static final int tela_sobre=0x7f0c0007;
        }
        public static final class string {
                public static final int Cancelar=0x7f06003a;
                public static final int Enviar=0x7f060039;
                public static final int acessar=0x7f06003d;
                public static final int action_settings=0x7f06001b;
                public static final int addimgs=0x7f060035;
                public static final int app_name=0x7f06001a;
                public static final int assunto=0x7f060034;
                public static final int auth_client_needs_enabling_title=0x7f060015;
                public static final int auth_client_needs_installation_title=0x7f060016;
                public static final int auth_client_needs_update_title=0x7f060017;
                public static final int auth_client_play_services_err_notification_msg=0x7f060018;
                public static final int auth_client_requested_by_msg=0x7f060019;
                public static final int auth_client_using_bad_version_title=0x7f060014;
                public static final int autoriza=0x7f06003b;
                public static final int bemnahora=0x7f060021;
                public static final int btnConcordo=0x7f060032;
                public static final int comentario=0x7f060036;
                public static final int common_google_play_services_enable_button=0x7f060006;
                public static final int common_google_play_services_enable_text=0x7f060005;
                public static final int common_google_play_services_enable_title=0x7f060004;
                public static final int common_google_play_services_install_button=0x7f060003;
                public static final int common_google_play_services_install_text_phone=0x7f060001;
                public static final int common_google_play_services_install_text_tablet=0x7f060002;
                public static final int common_google_play_services_install_title=0x7f060000;
                public static final int common_google_play_services_invalid_account_text=0x7f06000c;
                public static final int common_google_play_services_invalid_account_title=0x7f06000b;
                public static final int common_google_play_services_network_error_text=0x7f06000a;
                public static final int common_google_play_services_network_error_title=0x7f060009;
                public static final int common_google_play_services_unknown_issue=0x7f06000d;
                public static final int common_google_play_services_unsupported_date_text=0x7f060010;
                public static final int common_google_play_services_unsupported_text=0x7f06000f;
                public static final int common_google_play_services_unsupported_title=0x7f06000e;
                public static final int common_google_play_services_update_button=0x7f060011;
                public static final int common_google_play_services_update_text=0x7f060008;
                public static final int common_google_play_services_update_title=0x7f060007;
                public static final int common_signin_button_text=0x7f060012;
                public static final int common_signin_button_text_long=0x7f060013;
                public static final int dados=0x7f06002b;
                public static final int data=0x7f060033;
                public static final int ddd=0x7f06002d;
                public static final int desenvolvidopor=0x7f060022;
                public static final int email=0x7f06002f;
                public static final int enviarfoto=0x7f06001d;
                public static final int enviarvideo=0x7f06001e;
                public static final int galeria=0x7f060020;
                public static final int hello_world=0x7f060029;
                public static final int velsavo=0x7f060023;
                public static final int local=0x7f060037;
                public static final int nome=0x7f06002c;
                public static final int regiao=0x7f060030;
                public static final int salvar=0x7f060031;
                public static final int salvardados=0x7f060025;
                public static final int setData=0x7f060038;
                public static final int simAutorizo=0x7f06003c;
                public static final int sugdepauta=0x7f06001f;
                public static final int telefone=0x7f06002e;
                public static final int termoUso=0x7f060040;
                public static final int title_activity_barra_fixa=0x7f06003e;
                public static final int title_activity_dialogo=0x7f060041;
                public static final int title_activity_nova_tela=0x7f06003f;
                public static final int title_activity_sugestao_pauta=0x7f060042;
                public static final int title_activity_tela_abas=0x7f060026;
                public static final int title_activity_tela_envio_arq=0x7f060027;
                public static final int title_activity_tela_meus_dados=0x7f060028;
                public static final int title_activity_tela_sobre=0x7f06002a;
                public static final int titulo=0x7f06001c;
                public static final int versao=0x7f060024;
        }
        public static final class style {
                public static final int AppBaseTheme=0x7f0b0000;
                public static final int AppTheme=0x7f0b0002;
                public static final int Widget_TabWidget=0x7f0b0001;
        }
        public static final class styleable {
                public static final int[] AdsAttrs={
                        0x7f010000, 0x7f010001, 0x7f010002
                };
                public static final int AdsAttrs_adSize=0;
                public static final int AdsAttrs_adSizes=1;
                public static final int AdsAttrs_adUnitId=2;
                public static final int[] MapAttrs={
                        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
                        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
                        0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
                        0x7f01000f, 0x7f010010
                };
                public static final int MapAttrs_cameraBearing=1;
                public static final int MapAttrs_cameraTargetLat=2;
                public static final int MapAttrs_cameraTargetLng=3;
                public static final int MapAttrs_cameraTilt=4;
                public static final int MapAttrs_cameraZoom=5;
                public static final int MapAttrs_mapType=0;
                public static final int MapAttrs_uiCompass=6;
                public static final int MapAttrs_uiRotateGestures=7;
                public static final int MapAttrs_uiScrollGestures=8;
                public static final int MapAttrs_uiTiltGestures=9;
                public static final int MapAttrs_uiZoomControls=10;
                public static final int MapAttrs_uiZoomGestures=11;
                public static final int MapAttrs_useViewLifecycle=12;
                public static final int MapAttrs_zOrderOnTop=13;
        }
}
