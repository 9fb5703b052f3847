package yuku.ambilwarna;

public final class R {
    public static final class anim {
        public static final int anim_flecha_a_la_derecha=0x7f040000;
        public static final int anim_flecha_a_la_derecha_marco=0x7f040001;
        public static final int anim_flecha_a_la_derecha_parpadeo=0x7f040002;
        public static final int anim_flecha_a_la_izquierda=0x7f040003;
        public static final int anim_flecha_a_la_izquierda_marco=0x7f040004;
        public static final int anim_flecha_a_la_izquierda_parpadeo=0x7f040005;
        public static final int fade_in=0x7f040006;
        public static final int fade_out=0x7f040007;
        public static final int fijo=0x7f040008;
        public static final int in_from_left=0x7f040009;
        public static final int in_from_right=0x7f04000a;
        public static final int out_to_left=0x7f04000b;
        public static final int out_to_right=0x7f04000c;
        public static final int parpadeo=0x7f04000d;
        public static final int sat_item_anim_click=0x7f04000e;
        public static final int sat_item_anticipate_interpolator=0x7f04000f;
        public static final int sat_item_click_interpolator=0x7f040010;
        public static final int sat_item_in_rotate_interpolator=0x7f040011;
        public static final int sat_item_out_rotate_interpolator=0x7f040012;
        public static final int sat_item_overshoot_interpolator=0x7f040013;
        public static final int sat_main_rotate_left=0x7f040014;
        public static final int sat_main_rotate_right=0x7f040015;
    }
    public static final class attr {
        /**  A value, in milliseconds, which will be used as duration for expand/collapse animation of satellite items. 
         */
        public static final int expandDuration=0x7f010000;
        /**  If true, menu will be closed on click. 
         */
        public static final int closeOnClick=0x7f010001;
        /** The total degree that satellites will be layed out. 
         */
        public static final int totalSpacingDegree=0x7f010002;
        /** The distance from the satellite to our main image. 
         */
        public static final int satelliteDistance=0x7f010003;
        /** The resource id of the image, you want to use as the image of our menu 
         */
        public static final int mainImage=0x7f010004;
    }
    public static final class color {
        public static final int amarillo=0x7f070006;
        public static final int azul=0x7f070007;
        public static final int azulito=0x7f070021;
        public static final int blanco=0x7f070000;
        public static final int color0=0x7f07000d;
        public static final int color1=0x7f07000e;
        public static final int color2=0x7f07000f;
        public static final int color3=0x7f070010;
        public static final int color4=0x7f070011;
        public static final int color5=0x7f070012;
        public static final int color6=0x7f070013;
        public static final int color7=0x7f070014;
        public static final int color8=0x7f070015;
        public static final int color9=0x7f070016;
        public static final int color_background_nodo_0=0x7f07001c;
        public static final int color_background_nodo_1=0x7f07001d;
        public static final int color_background_nodo_2=0x7f07001e;
        public static final int color_background_nodo_3=0x7f07001f;
        public static final int fondo_gris_informe=0x7f070020;
        public static final int gris=0x7f070002;
        public static final int gris_claro=0x7f07001a;
        public static final int gris_claro_transparente=0x7f07001b;
        public static final int naranja=0x7f070003;
        public static final int naranja2=0x7f070019;
        public static final int naranjatransparente=0x7f070004;
        public static final int negro=0x7f070001;
        public static final int primera=0x7f070009;
        public static final int rojo=0x7f070008;
        public static final int segunda=0x7f07000a;
        public static final int semi_transparente=0x7f070018;
        public static final int tercera=0x7f07000b;
        public static final int transparente=0x7f070017;
        public static final int verde=0x7f070005;
        public static final int verdetransparente=0x7f07000c;
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f050000;
        public static final int ambilwarna_hsvWidth=0x7f050001;
        public static final int ambilwarna_hueWidth=0x7f050002;
        public static final int ambilwarna_spacer=0x7f050003;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int border_fino_para_link_publi=0x7f020005;
        public static final int border_frame_de_color=0x7f020006;
        public static final int border_para_publi=0x7f020007;
        public static final int border_redondeado_texto=0x7f020008;
        public static final int color_3=0x7f020009;
        public static final int descartar_3=0x7f02000a;
        public static final int divider=0x7f02000b;
        public static final int engranaje=0x7f02000c;
        public static final int error=0x7f02000d;
        public static final int flecha_amarilla_derecha=0x7f02000e;
        public static final int flecha_amarilla_derecha_contorno=0x7f02000f;
        public static final int flecha_amarilla_izquierda=0x7f020010;
        public static final int flecha_amarilla_izquierda_contorno=0x7f020011;
        public static final int fondo_3=0x7f020012;
        public static final int fondo_de_gradiente=0x7f020013;
        public static final int fondo_de_gradiente_para_preview=0x7f020014;
        public static final int fusionar_3=0x7f020015;
        public static final int guardar_3=0x7f020016;
        public static final int icon_dolphin=0x7f020017;
        public static final int icon_zdevicetest=0x7f020018;
        public static final int icon_zphotofake=0x7f020019;
        public static final int icon_zwhatssound=0x7f02001a;
        public static final int icono_2=0x7f02001b;
        public static final int icono_3=0x7f02001c;
        public static final int icono_3_gris=0x7f02001d;
        public static final int icono_3_verde=0x7f02001e;
        public static final int icono_ir_a_galeria=0x7f02001f;
        public static final int icono_ir_a_galeria_gris=0x7f020020;
        public static final int icono_menu_satelite_color=0x7f020021;
        public static final int icono_menu_satelite_insertar_objeto=0x7f020022;
        public static final int icono_menu_satelite_texto=0x7f020023;
        public static final int icono_menu_satelite_tipo_trazo=0x7f020024;
        public static final int icono_menu_satelite_undo=0x7f020025;
        public static final int info_toast45x46=0x7f020026;
        public static final int mas_3=0x7f020027;
        public static final int objetos_3=0x7f020028;
        public static final int redo_3=0x7f020029;
        public static final int sat_item=0x7f02002a;
        public static final int splash_screen=0x7f02002b;
        public static final int tamano_3=0x7f02002c;
        public static final int texto_3=0x7f02002d;
        public static final int tipo_3=0x7f02002e;
        public static final int transparencia_3=0x7f02002f;
        public static final int undo_3=0x7f020030;
    }
    public static final class id {
        public static final int TextView01=0x7f0a002b;
        public static final int TextView02=0x7f0a0054;
        public static final int ad=0x7f0a003c;
        public static final int ambilwarna_cursor=0x7f0a0004;
        public static final int ambilwarna_dialogView=0x7f0a0000;
        public static final int ambilwarna_state=0x7f0a0006;
        public static final int ambilwarna_target=0x7f0a0005;
        public static final int ambilwarna_viewContainer=0x7f0a0001;
        public static final int ambilwarna_viewHue=0x7f0a0003;
        public static final int ambilwarna_viewSatBri=0x7f0a0002;
        public static final int ambilwarna_warnaBaru=0x7f0a0008;
        public static final int ambilwarna_warnaLama=0x7f0a0007;
        public static final int animatio_hacia_derecha=0x7f0a0047;
        public static final int animatio_hacia_derecha_marco=0x7f0a0049;
        public static final int animatio_hacia_izquierda=0x7f0a0046;
        public static final int animatio_hacia_izquierda_marco=0x7f0a0048;
        public static final int boton_aceptar=0x7f0a0022;
        public static final int boton_insertar_objetos=0x7f0a002c;
        public static final int boton_insertar_texto=0x7f0a002d;
        public static final int boton_menu_color=0x7f0a0059;
        public static final int boton_menu_deshacer=0x7f0a005c;
        public static final int boton_menu_fondo=0x7f0a005b;
        public static final int boton_menu_fusionar=0x7f0a005f;
        public static final int boton_menu_guardar=0x7f0a005d;
        public static final int boton_menu_insertar=0x7f0a005e;
        public static final int boton_menu_tipo_trazo=0x7f0a005a;
        public static final int boton_menu_volver_sin_fusionar=0x7f0a0060;
        public static final int boton_tipo_fuente=0x7f0a0055;
        public static final int cargando_datos=0x7f0a004c;
        public static final int circulo_progreso=0x7f0a004b;
        public static final int dialogo_inicial=0x7f0a0023;
        public static final int dialogo_inicial_enviar_datos_anonimos=0x7f0a0025;
        public static final int edittext=0x7f0a0050;
        public static final int frame_color=0x7f0a001e;
        public static final int frame_color_1=0x7f0a000d;
        public static final int frame_color_2=0x7f0a000e;
        public static final int frame_color_3=0x7f0a000f;
        public static final int frame_color_4=0x7f0a0010;
        public static final int frame_color_5=0x7f0a0011;
        public static final int frame_color_6=0x7f0a0012;
        public static final int frame_color_7=0x7f0a0013;
        public static final int frame_color_8=0x7f0a0014;
        public static final int frame_color_fin=0x7f0a001c;
        public static final int frame_color_inicio=0x7f0a001b;
        public static final int frame_color_pincel=0x7f0a000b;
        public static final int galeria_user=0x7f0a0045;
        public static final int imageview_fotito=0x7f0a0021;
        public static final int imageview_objetos_galeria=0x7f0a003f;
        public static final int layout_para_fuentes=0x7f0a003a;
        public static final int layout_para_galeria_wiggle=0x7f0a003e;
        public static final int linear_arriba=0x7f0a0026;
        public static final int linear_checkbox=0x7f0a0024;
        public static final int linear_edittext_y_boton=0x7f0a004f;
        public static final int linear_layout_color_gradiente=0x7f0a001a;
        public static final int linear_layout_color_solido=0x7f0a001d;
        public static final int linear_layout_fondo_imagen=0x7f0a0020;
        public static final int linear_rotulo_inferior=0x7f0a0040;
        public static final int nombre_foto_galeria=0x7f0a004d;
        public static final int paraWebYProgreso2_esperando=0x7f0a004a;
        public static final int para_galeria_y_flechas=0x7f0a0044;
        public static final int preview=0x7f0a0051;
        public static final int publi_zdevicetest=0x7f0a0029;
        public static final int publi_zphotofake=0x7f0a0027;
        public static final int publi_zwhatssound=0x7f0a0028;
        public static final int radioGroup1=0x7f0a0016;
        public static final int radioGroup_transparencia=0x7f0a0035;
        public static final int radiobutton_0=0x7f0a0036;
        public static final int radiobutton_25=0x7f0a0037;
        public static final int radiobutton_3D=0x7f0a0032;
        public static final int radiobutton_50=0x7f0a0038;
        public static final int radiobutton_75=0x7f0a0039;
        public static final int radiobutton_color_gradiente=0x7f0a0017;
        public static final int radiobutton_color_solido=0x7f0a0018;
        public static final int radiobutton_imagen=0x7f0a0019;
        public static final int radiobutton_plano=0x7f0a0031;
        public static final int radiobutton_spray=0x7f0a0033;
        public static final int rotulo_inferior=0x7f0a0041;
        public static final int rotulo_superior=0x7f0a004e;
        public static final int sat_item=0x7f0a0056;
        public static final int sat_main=0x7f0a0057;
        public static final int satellite_menu=0x7f0a003d;
        public static final int seekBar=0x7f0a002f;
        public static final int seekBar1=0x7f0a0053;
        public static final int spinner_lista=0x7f0a0043;
        public static final int text=0x7f0a0030;
        public static final int text1=0x7f0a0034;
        public static final int textView1=0x7f0a0009;
        public static final int text_elige_categoria=0x7f0a0042;
        public static final int text_elige_color_gradiente=0x7f0a000c;
        public static final int text_elige_color_solido=0x7f0a000a;
        public static final int text_elige_foto=0x7f0a001f;
        public static final int texto_fuente=0x7f0a003b;
        public static final int textview_color_o_imagen=0x7f0a0015;
        public static final int textview_grosor=0x7f0a002e;
        public static final int textview_para_la_nota_legal=0x7f0a002a;
        public static final int textview_preview=0x7f0a0052;
        public static final int textview_version=0x7f0a0058;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030000;
        public static final int dialogo_color=0x7f030001;
        public static final int dialogo_color_trazo=0x7f030002;
        public static final int dialogo_fondo=0x7f030003;
        public static final int dialogo_inicial=0x7f030004;
        public static final int dialogo_insertar_objetos_o_texto=0x7f030005;
        public static final int dialogo_tipo_trazo=0x7f030006;
        public static final int dialogo_ver_actualizaciones=0x7f030007;
        public static final int elemento_lista_categorias_spinner=0x7f030008;
        public static final int elemento_lista_fuentes=0x7f030009;
        public static final int finger_paint=0x7f03000a;
        public static final int galeria_grande=0x7f03000b;
        public static final int galeria_pequena=0x7f03000c;
        public static final int galerias_de_objetos=0x7f03000d;
        public static final int galerias_disponibles_activity=0x7f03000e;
        public static final int insertar_texto=0x7f03000f;
        public static final int objetos=0x7f030010;
        public static final int sat_item_cr=0x7f030011;
        public static final int sat_main=0x7f030012;
        public static final int zwhatsart=0x7f030013;
    }
    public static final class menu {
        public static final int options_menu_fingerpaint=0x7f090000;
        public static final int options_menu_objetos=0x7f090001;
    }
    public static final class string {
        public static final int aceptar=0x7f06001a;
        public static final int app_name=0x7f060001;
        public static final int baja_mas_de_lantator=0x7f06003f;
        public static final int boton_menu_color=0x7f060003;
        public static final int boton_menu_deshacer=0x7f060005;
        public static final int boton_menu_fondo=0x7f060007;
        public static final int boton_menu_fusionar=0x7f060023;
        public static final int boton_menu_grosor=0x7f060002;
        public static final int boton_menu_guardar=0x7f060006;
        public static final int boton_menu_mas=0x7f060009;
        public static final int boton_menu_objetos=0x7f060025;
        public static final int boton_menu_tipo_trazo=0x7f060004;
        public static final int boton_menu_transparente=0x7f060008;
        public static final int boton_menu_volver_sin_fusionar=0x7f060024;
        public static final int cargando_datos=0x7f060022;
        public static final int color_de_texto=0x7f060037;
        public static final int color_solido=0x7f060017;
        public static final int comienza_a_pintar=0x7f060014;
        public static final int contenido_nota_legal=0x7f06003a;
        public static final int dialogo_inicial_este_mensaje_otra_vez=0x7f06002d;
        public static final int dialogo_inicial_texto_cambios_version=0x7f06002a;
        public static final int dialogo_inicial_texto_enumeracion=0x7f060028;
        public static final int dialogo_inicial_texto_inicial_intro=0x7f060029;
        public static final int elige_categoria_de_objetos=0x7f06003e;
        public static final int elige_imagen_de_la_galeria=0x7f060019;
        public static final int elige_tipo_insercion=0x7f060032;
        public static final int elige_un_color=0x7f060000;
        public static final int elige_un_color_de_inicio_y_fin=0x7f06002b;
        public static final int elige_un_color_para_el_pincel=0x7f060027;
        public static final int elija_tipo_fondo=0x7f060016;
        public static final int empty=0x7f06003d;
        public static final int error_de_memoria=0x7f06003b;
        public static final int estilo_del_trazo=0x7f06001c;
        public static final int fuente=0x7f060044;
        public static final int gradiente_de_color=0x7f06002c;
        public static final int grosor_del_trazo=0x7f06001b;
        public static final int guardar=0x7f06000f;
        public static final int hint_para_edittext=0x7f060036;
        public static final int imagen=0x7f060018;
        public static final int imagen_guardada_correctamente=0x7f060012;
        public static final int insertar_texto=0x7f060031;
        public static final int label_dialogo_color=0x7f06000e;
        public static final int no_guardar=0x7f060010;
        public static final int no_hay_ninguna_foto=0x7f060021;
        public static final int no_hay_ninguna_imagen_seleccionada=0x7f06003c;
        public static final int nota_legal=0x7f060039;
        public static final int plano=0x7f06001d;
        public static final int prueba_dolphin=0x7f060043;
        public static final int prueba_zdevicetest=0x7f060041;
        public static final int prueba_zphotofake=0x7f060042;
        public static final int prueba_zwhatssound=0x7f060040;
        public static final int salir_sin_guardar=0x7f060013;
        public static final int selecciona_app_galeria=0x7f060015;
        public static final int spray=0x7f06001f;
        public static final int tamano_de_texto=0x7f060038;
        public static final int texto_de_prueba=0x7f060035;
        public static final int texto_en_insertar_texto=0x7f060034;
        public static final int texto_galeria_de_objetos=0x7f06002e;
        public static final int titulo_dialogo_color=0x7f06000c;
        public static final int titulo_dialogo_color_trazo=0x7f06000d;
        public static final int titulo_dialogo_fondo=0x7f06000b;
        public static final int titulo_dialogo_grosores=0x7f06000a;
        public static final int titulo_dialogo_insertar_objetos_o_texto=0x7f060033;
        public static final int titulo_dialogo_tipo_trazo=0x7f060011;
        public static final int toast_objetos=0x7f06002f;
        public static final int toast_texto=0x7f060030;
        public static final int transparencia_del_trazo=0x7f060020;
        public static final int tres_d=0x7f06001e;
        public static final int ultimos_colores_seleccionados=0x7f060026;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f080000;
        public static final int boton_camara_fotos=0x7f080007;
        public static final int boton_camara_videos=0x7f080009;
        public static final int boton_galeria_fotos=0x7f080006;
        public static final int boton_galeria_videos=0x7f080008;
        public static final int color_rojo_fuente_dias_restantes_free=0x7f080001;
        public static final int descripciones_panel_gris=0x7f080004;
        public static final int label_descripciones_panel_gris=0x7f080002;
        public static final int label_informe=0x7f08000b;
        public static final int label_titulo_mapa=0x7f080003;
        public static final int negrita=0x7f08000c;
        public static final int normal=0x7f08000d;
        public static final int rotulo_lista=0x7f08000a;
        public static final int treeViewListStyle=0x7f080005;
    }
    /** Attributes that can be used with a SatelliteMenu.
     *  @attr expandDuration A value, in milliseconds, which will be used as duration for expand/collapse animation of satellite items.
     *  @attr closeOnClick If true, menu will be closed on click.
     *  @attr totalSpacingDegree The total degree that satellites will be layed out.
     *  @attr satelliteDistance The distance from the satellite to our main image.
     *  @attr mainImage The resource id of the image, you want to use as the image of our menu
     */
    public static final class styleable {
        /** Attributes that can be used with a SatelliteMenu.
         *  <p>Includes the following attributes:</p>
         *  <table>
         *  <colgroup align="left" />
         *  <colgroup align="left" />
         *  <tr><th>Attribute</th><th>Description</th></tr>
         *  <tr><td><code>{@link #SatelliteMenu_closeOnClick yuku.ambilwarna:closeOnClick}</code></td><td> If true, menu will be closed on click.</td></tr>
         *  <tr><td><code>{@link #SatelliteMenu_expandDuration yuku.ambilwarna:expandDuration}</code></td><td> A value, in milliseconds, which will be used as duration for expand/collapse animation of satellite items.</td></tr>
         *  <tr><td><code>{@link #SatelliteMenu_mainImage yuku.ambilwarna:mainImage}</code></td><td> The resource id of the image, you want to use as the image of our menu</td></tr>
         *  <tr><td><code>{@link #SatelliteMenu_satelliteDistance yuku.ambilwarna:satelliteDistance}</code></td><td> The distance from the satellite to our main image.</td></tr>
         *  <tr><td><code>{@link #SatelliteMenu_totalSpacingDegree yuku.ambilwarna:totalSpacingDegree}</code></td><td> The total degree that satellites will be layed out.</td></tr>
         *  </table>
         *  @see #SatelliteMenu_closeOnClick
         *  @see #SatelliteMenu_expandDuration
         *  @see #SatelliteMenu_mainImage
         *  @see #SatelliteMenu_satelliteDistance
         *  @see #SatelliteMenu_totalSpacingDegree
         */
        public static final int[] SatelliteMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          *  If true, menu will be closed on click.
          *
          *
          * <p>This symbol is the offset where the {@link yuku.ambilwarna.R.attr#closeOnClick}
          * attribute's value can be found in the {@link #SatelliteMenu} array.
          * @attr name yuku.ambilwarna:closeOnClick
          */
        public static final int SatelliteMenu_closeOnClick = 1;
        /**
          *  A value, in milliseconds, which will be used as duration for expand/collapse animation of satellite items.
          *
          *
          * <p>This symbol is the offset where the {@link yuku.ambilwarna.R.attr#expandDuration}
          * attribute's value can be found in the {@link #SatelliteMenu} array.
          * @attr name yuku.ambilwarna:expandDuration
          */
        public static final int SatelliteMenu_expandDuration = 0;
        /**
          *  The resource id of the image, you want to use as the image of our menu
          *
          *
          * <p>This symbol is the offset where the {@link yuku.ambilwarna.R.attr#mainImage}
          * attribute's value can be found in the {@link #SatelliteMenu} array.
          * @attr name yuku.ambilwarna:mainImage
          */
        public static final int SatelliteMenu_mainImage = 4;
        /**
          *  The distance from the satellite to our main image.
          *
          *
          * <p>This symbol is the offset where the {@link yuku.ambilwarna.R.attr#satelliteDistance}
          * attribute's value can be found in the {@link #SatelliteMenu} array.
          * @attr name yuku.ambilwarna:satelliteDistance
          */
        public static final int SatelliteMenu_satelliteDistance = 3;
        /**
          *  The total degree that satellites will be layed out.
          *
          *
          * <p>This symbol is the offset where the {@link yuku.ambilwarna.R.attr#totalSpacingDegree}
          * attribute's value can be found in the {@link #SatelliteMenu} array.
          * @attr name yuku.ambilwarna:totalSpacingDegree
          */
        public static final int SatelliteMenu_totalSpacingDegree = 2;
    }
}
