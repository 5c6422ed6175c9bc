package com.ixrotro.base;

public final class R {
  private R() {}

  public static final class color {
    public static final int aliceblue = 0x7f06001b;

    public static final int antiquewhite = 0x7f06001f;

    public static final int aqua = 0x7f060020;

    public static final int aquamarine = 0x7f060021;

    public static final int azure = 0x7f060022;

    public static final int beige = 0x7f060027;

    public static final int bisque = 0x7f060028;

    public static final int black = 0x7f060029;

    public static final int blanchedalmond = 0x7f06002a;

    public static final int blue = 0x7f06002b;

    public static final int blueviolet = 0x7f06002c;

    public static final int brown = 0x7f060033;

    public static final int burlywood = 0x7f060034;

    public static final int cadetblue = 0x7f060037;

    public static final int chartreuse = 0x7f06003c;

    public static final int chocolate = 0x7f06003d;

    public static final int colorAccent = 0x7f06003e;

    public static final int colorPrimary = 0x7f06003f;

    public static final int colorPrimaryDark = 0x7f060040;

    public static final int coral = 0x7f060041;

    public static final int cornflowerblue = 0x7f060042;

    public static final int cornsilk = 0x7f060043;

    public static final int crimson = 0x7f060044;

    public static final int cyan = 0x7f060045;

    public static final int darkblue = 0x7f060046;

    public static final int darkcyan = 0x7f060047;

    public static final int darkgoldenrod = 0x7f060048;

    public static final int darkgray = 0x7f060049;

    public static final int darkgreen = 0x7f06004a;

    public static final int darkkhaki = 0x7f06004b;

    public static final int darkmagenta = 0x7f06004c;

    public static final int darkolivegreen = 0x7f06004d;

    public static final int darkorange = 0x7f06004e;

    public static final int darkorchid = 0x7f06004f;

    public static final int darkred = 0x7f060050;

    public static final int darksalmon = 0x7f060051;

    public static final int darkseagreen = 0x7f060052;

    public static final int darkslateblue = 0x7f060053;

    public static final int darkslategray = 0x7f060054;

    public static final int darkturquoise = 0x7f060055;

    public static final int darkviolet = 0x7f060056;

    public static final int deeppink = 0x7f060057;

    public static final int deepskyblue = 0x7f060058;

    public static final int dimgray = 0x7f060083;

    public static final int dodgerblue = 0x7f060084;

    public static final int firebrick = 0x7f060087;

    public static final int floralwhite = 0x7f060088;

    public static final int forestgreen = 0x7f06008b;

    public static final int fragment_recommend_user_color = 0x7f06008c;

    public static final int fuchsia = 0x7f06008d;

    public static final int gainsboro = 0x7f06008e;

    public static final int ghostwhite = 0x7f06008f;

    public static final int gold = 0x7f060090;

    public static final int goldenrod = 0x7f060091;

    public static final int grassgreen = 0x7f060092;

    public static final int gray = 0x7f060093;

    public static final int gray_8f = 0x7f060094;

    public static final int gray_cc = 0x7f060095;

    public static final int green = 0x7f060096;

    public static final int greenyellow = 0x7f060097;

    public static final int honeydew = 0x7f06009a;

    public static final int hotpink = 0x7f06009b;

    public static final int indianred = 0x7f06009f;

    public static final int indigo = 0x7f0600a0;

    public static final int ivory = 0x7f0600a1;

    public static final int khaki = 0x7f0600a2;

    public static final int lavender = 0x7f0600a3;

    public static final int lavenderblush = 0x7f0600a4;

    public static final int lawngreen = 0x7f0600a5;

    public static final int lemonchiffon = 0x7f0600a6;

    public static final int lightblue = 0x7f0600a7;

    public static final int lightcoral = 0x7f0600a8;

    public static final int lightcyan = 0x7f0600a9;

    public static final int lightgoldenrodyellow = 0x7f0600aa;

    public static final int lightgray = 0x7f0600ab;

    public static final int lightgreen = 0x7f0600ac;

    public static final int lightpink = 0x7f0600ad;

    public static final int lightsalmon = 0x7f0600ae;

    public static final int lightseagreen = 0x7f0600af;

    public static final int lightskyblue = 0x7f0600b0;

    public static final int lightslategray = 0x7f0600b1;

    public static final int lightsteelblue = 0x7f0600b2;

    public static final int lightyellow = 0x7f0600b3;

    public static final int lime = 0x7f0600b4;

    public static final int limegreen = 0x7f0600b5;

    public static final int linen = 0x7f0600b6;

    public static final int maroon = 0x7f060206;

    public static final int mediumaquamarine = 0x7f060289;

    public static final int mediumblue = 0x7f06028a;

    public static final int mediumorchid = 0x7f06028b;

    public static final int mediumpurple = 0x7f06028c;

    public static final int mediumseagreen = 0x7f06028d;

    public static final int mediumslateblue = 0x7f06028e;

    public static final int mediumspringgreen = 0x7f06028f;

    public static final int mediumturquoise = 0x7f060290;

    public static final int mediumvioletred = 0x7f060291;

    public static final int midnightblue = 0x7f060292;

    public static final int mintcream = 0x7f060293;

    public static final int mistyrose = 0x7f060294;

    public static final int moccasin = 0x7f060295;

    public static final int navajowhite = 0x7f0602cd;

    public static final int navy = 0x7f0602ce;

    public static final int oldlace = 0x7f0602d1;

    public static final int olive = 0x7f0602d2;

    public static final int olivedrab = 0x7f0602d3;

    public static final int orange = 0x7f0602d4;

    public static final int orangered = 0x7f0602d5;

    public static final int orchid = 0x7f0602d6;

    public static final int palegoldenrod = 0x7f0602d7;

    public static final int palegreen = 0x7f0602d8;

    public static final int paleturquoise = 0x7f0602d9;

    public static final int palevioletred = 0x7f0602da;

    public static final int papayawhip = 0x7f0602db;

    public static final int peachpuff = 0x7f0602dc;

    public static final int peru = 0x7f0602dd;

    public static final int pink = 0x7f0602de;

    public static final int plum = 0x7f0602df;

    public static final int powderblue = 0x7f0602e0;

    public static final int purple = 0x7f0602e9;

    public static final int purple_200 = 0x7f0602ea;

    public static final int purple_500 = 0x7f0602eb;

    public static final int purple_700 = 0x7f0602ec;

    public static final int red = 0x7f0602ed;

    public static final int rosybrown = 0x7f0602f0;

    public static final int royalblue = 0x7f0602f1;

    public static final int saddlebrown = 0x7f0602f2;

    public static final int salmon = 0x7f0602f3;

    public static final int sandybrown = 0x7f0602f4;

    public static final int seagreen = 0x7f0602f5;

    public static final int seashell = 0x7f0602f6;

    public static final int sienna = 0x7f0602fb;

    public static final int silver = 0x7f0602fc;

    public static final int skyblue = 0x7f0602fd;

    public static final int slateblue = 0x7f0602fe;

    public static final int slategray = 0x7f0602ff;

    public static final int snow = 0x7f060300;

    public static final int springgreen = 0x7f060305;

    public static final int steelblue = 0x7f060306;

    public static final int tan = 0x7f06030d;

    public static final int teal = 0x7f06030e;

    public static final int teal_200 = 0x7f06030f;

    public static final int teal_700 = 0x7f060310;

    public static final int thistle = 0x7f060311;

    public static final int tomato = 0x7f060312;

    public static final int translucent_background = 0x7f060315;

    public static final int translucent_background_20 = 0x7f060316;

    public static final int transparent = 0x7f060317;

    public static final int turquoise = 0x7f060318;

    public static final int violet = 0x7f06031a;

    public static final int wheat = 0x7f06031b;

    public static final int white = 0x7f06031c;

    public static final int whitesmoke = 0x7f06031d;

    public static final int yellow = 0x7f06031e;

    private color() {}
  }

  public static final class dimen {
    public static final int dp_0 = 0x7f070090;

    public static final int dp_0_1 = 0x7f070091;

    public static final int dp_0_5 = 0x7f070092;

    public static final int dp_1 = 0x7f070093;

    public static final int dp_10 = 0x7f070094;

    public static final int dp_100 = 0x7f070095;

    public static final int dp_101 = 0x7f070096;

    public static final int dp_102 = 0x7f070097;

    public static final int dp_103 = 0x7f070098;

    public static final int dp_104 = 0x7f070099;

    public static final int dp_104_5 = 0x7f07009a;

    public static final int dp_105 = 0x7f07009b;

    public static final int dp_106 = 0x7f07009c;

    public static final int dp_107 = 0x7f07009d;

    public static final int dp_108 = 0x7f07009e;

    public static final int dp_109 = 0x7f07009f;

    public static final int dp_11 = 0x7f0700a0;

    public static final int dp_110 = 0x7f0700a1;

    public static final int dp_111 = 0x7f0700a2;

    public static final int dp_112 = 0x7f0700a3;

    public static final int dp_113 = 0x7f0700a4;

    public static final int dp_114 = 0x7f0700a5;

    public static final int dp_115 = 0x7f0700a6;

    public static final int dp_116 = 0x7f0700a7;

    public static final int dp_117 = 0x7f0700a8;

    public static final int dp_118 = 0x7f0700a9;

    public static final int dp_119 = 0x7f0700aa;

    public static final int dp_12 = 0x7f0700ab;

    public static final int dp_120 = 0x7f0700ac;

    public static final int dp_121 = 0x7f0700ad;

    public static final int dp_122 = 0x7f0700ae;

    public static final int dp_123 = 0x7f0700af;

    public static final int dp_124 = 0x7f0700b0;

    public static final int dp_125 = 0x7f0700b1;

    public static final int dp_126 = 0x7f0700b2;

    public static final int dp_127 = 0x7f0700b3;

    public static final int dp_128 = 0x7f0700b4;

    public static final int dp_1280 = 0x7f0700b5;

    public static final int dp_129 = 0x7f0700b6;

    public static final int dp_13 = 0x7f0700b7;

    public static final int dp_130 = 0x7f0700b8;

    public static final int dp_131 = 0x7f0700b9;

    public static final int dp_132 = 0x7f0700ba;

    public static final int dp_133 = 0x7f0700bb;

    public static final int dp_134 = 0x7f0700bc;

    public static final int dp_134_5 = 0x7f0700bd;

    public static final int dp_135 = 0x7f0700be;

    public static final int dp_136 = 0x7f0700bf;

    public static final int dp_137 = 0x7f0700c0;

    public static final int dp_138 = 0x7f0700c1;

    public static final int dp_139 = 0x7f0700c2;

    public static final int dp_14 = 0x7f0700c3;

    public static final int dp_140 = 0x7f0700c4;

    public static final int dp_141 = 0x7f0700c5;

    public static final int dp_142 = 0x7f0700c6;

    public static final int dp_143 = 0x7f0700c7;

    public static final int dp_144 = 0x7f0700c8;

    public static final int dp_145 = 0x7f0700c9;

    public static final int dp_146 = 0x7f0700ca;

    public static final int dp_147 = 0x7f0700cb;

    public static final int dp_148 = 0x7f0700cc;

    public static final int dp_149 = 0x7f0700cd;

    public static final int dp_15 = 0x7f0700ce;

    public static final int dp_150 = 0x7f0700cf;

    public static final int dp_151 = 0x7f0700d0;

    public static final int dp_152 = 0x7f0700d1;

    public static final int dp_153 = 0x7f0700d2;

    public static final int dp_154 = 0x7f0700d3;

    public static final int dp_155 = 0x7f0700d4;

    public static final int dp_156 = 0x7f0700d5;

    public static final int dp_157 = 0x7f0700d6;

    public static final int dp_158 = 0x7f0700d7;

    public static final int dp_159 = 0x7f0700d8;

    public static final int dp_16 = 0x7f0700d9;

    public static final int dp_160 = 0x7f0700da;

    public static final int dp_161 = 0x7f0700db;

    public static final int dp_162 = 0x7f0700dc;

    public static final int dp_163 = 0x7f0700dd;

    public static final int dp_164 = 0x7f0700de;

    public static final int dp_165 = 0x7f0700df;

    public static final int dp_166 = 0x7f0700e0;

    public static final int dp_167 = 0x7f0700e1;

    public static final int dp_168 = 0x7f0700e2;

    public static final int dp_169 = 0x7f0700e3;

    public static final int dp_17 = 0x7f0700e4;

    public static final int dp_170 = 0x7f0700e5;

    public static final int dp_171 = 0x7f0700e6;

    public static final int dp_172 = 0x7f0700e7;

    public static final int dp_173 = 0x7f0700e8;

    public static final int dp_174 = 0x7f0700e9;

    public static final int dp_175 = 0x7f0700ea;

    public static final int dp_176 = 0x7f0700eb;

    public static final int dp_177 = 0x7f0700ec;

    public static final int dp_178 = 0x7f0700ed;

    public static final int dp_179 = 0x7f0700ee;

    public static final int dp_18 = 0x7f0700ef;

    public static final int dp_180 = 0x7f0700f0;

    public static final int dp_181 = 0x7f0700f1;

    public static final int dp_182 = 0x7f0700f2;

    public static final int dp_183 = 0x7f0700f3;

    public static final int dp_184 = 0x7f0700f4;

    public static final int dp_185 = 0x7f0700f5;

    public static final int dp_186 = 0x7f0700f6;

    public static final int dp_187 = 0x7f0700f7;

    public static final int dp_188 = 0x7f0700f8;

    public static final int dp_189 = 0x7f0700f9;

    public static final int dp_19 = 0x7f0700fa;

    public static final int dp_190 = 0x7f0700fb;

    public static final int dp_191 = 0x7f0700fc;

    public static final int dp_191_25 = 0x7f0700fd;

    public static final int dp_192 = 0x7f0700fe;

    public static final int dp_193 = 0x7f0700ff;

    public static final int dp_194 = 0x7f070100;

    public static final int dp_195 = 0x7f070101;

    public static final int dp_196 = 0x7f070102;

    public static final int dp_197 = 0x7f070103;

    public static final int dp_198 = 0x7f070104;

    public static final int dp_199 = 0x7f070105;

    public static final int dp_1_5 = 0x7f070106;

    public static final int dp_2 = 0x7f070107;

    public static final int dp_20 = 0x7f070108;

    public static final int dp_200 = 0x7f070109;

    public static final int dp_201 = 0x7f07010a;

    public static final int dp_202 = 0x7f07010b;

    public static final int dp_203 = 0x7f07010c;

    public static final int dp_204 = 0x7f07010d;

    public static final int dp_205 = 0x7f07010e;

    public static final int dp_206 = 0x7f07010f;

    public static final int dp_207 = 0x7f070110;

    public static final int dp_208 = 0x7f070111;

    public static final int dp_209 = 0x7f070112;

    public static final int dp_21 = 0x7f070113;

    public static final int dp_210 = 0x7f070114;

    public static final int dp_211 = 0x7f070115;

    public static final int dp_212 = 0x7f070116;

    public static final int dp_213 = 0x7f070117;

    public static final int dp_214 = 0x7f070118;

    public static final int dp_215 = 0x7f070119;

    public static final int dp_216 = 0x7f07011a;

    public static final int dp_217 = 0x7f07011b;

    public static final int dp_218 = 0x7f07011c;

    public static final int dp_219 = 0x7f07011d;

    public static final int dp_22 = 0x7f07011e;

    public static final int dp_220 = 0x7f07011f;

    public static final int dp_221 = 0x7f070120;

    public static final int dp_222 = 0x7f070121;

    public static final int dp_223 = 0x7f070122;

    public static final int dp_224 = 0x7f070123;

    public static final int dp_225 = 0x7f070124;

    public static final int dp_226 = 0x7f070125;

    public static final int dp_227 = 0x7f070126;

    public static final int dp_228 = 0x7f070127;

    public static final int dp_229 = 0x7f070128;

    public static final int dp_23 = 0x7f070129;

    public static final int dp_230 = 0x7f07012a;

    public static final int dp_231 = 0x7f07012b;

    public static final int dp_232 = 0x7f07012c;

    public static final int dp_233 = 0x7f07012d;

    public static final int dp_234 = 0x7f07012e;

    public static final int dp_235 = 0x7f07012f;

    public static final int dp_236 = 0x7f070130;

    public static final int dp_237 = 0x7f070131;

    public static final int dp_238 = 0x7f070132;

    public static final int dp_239 = 0x7f070133;

    public static final int dp_24 = 0x7f070134;

    public static final int dp_240 = 0x7f070135;

    public static final int dp_241 = 0x7f070136;

    public static final int dp_242 = 0x7f070137;

    public static final int dp_243 = 0x7f070138;

    public static final int dp_244 = 0x7f070139;

    public static final int dp_245 = 0x7f07013a;

    public static final int dp_246 = 0x7f07013b;

    public static final int dp_247 = 0x7f07013c;

    public static final int dp_248 = 0x7f07013d;

    public static final int dp_249 = 0x7f07013e;

    public static final int dp_25 = 0x7f07013f;

    public static final int dp_250 = 0x7f070140;

    public static final int dp_251 = 0x7f070141;

    public static final int dp_252 = 0x7f070142;

    public static final int dp_253 = 0x7f070143;

    public static final int dp_254 = 0x7f070144;

    public static final int dp_255 = 0x7f070145;

    public static final int dp_256 = 0x7f070146;

    public static final int dp_257 = 0x7f070147;

    public static final int dp_258 = 0x7f070148;

    public static final int dp_259 = 0x7f070149;

    public static final int dp_26 = 0x7f07014a;

    public static final int dp_260 = 0x7f07014b;

    public static final int dp_261 = 0x7f07014c;

    public static final int dp_262 = 0x7f07014d;

    public static final int dp_263 = 0x7f07014e;

    public static final int dp_264 = 0x7f07014f;

    public static final int dp_265 = 0x7f070150;

    public static final int dp_266 = 0x7f070151;

    public static final int dp_267 = 0x7f070152;

    public static final int dp_268 = 0x7f070153;

    public static final int dp_269 = 0x7f070154;

    public static final int dp_27 = 0x7f070155;

    public static final int dp_270 = 0x7f070156;

    public static final int dp_271 = 0x7f070157;

    public static final int dp_272 = 0x7f070158;

    public static final int dp_273 = 0x7f070159;

    public static final int dp_274 = 0x7f07015a;

    public static final int dp_275 = 0x7f07015b;

    public static final int dp_276 = 0x7f07015c;

    public static final int dp_277 = 0x7f07015d;

    public static final int dp_278 = 0x7f07015e;

    public static final int dp_279 = 0x7f07015f;

    public static final int dp_28 = 0x7f070160;

    public static final int dp_280 = 0x7f070161;

    public static final int dp_281 = 0x7f070162;

    public static final int dp_282 = 0x7f070163;

    public static final int dp_283 = 0x7f070164;

    public static final int dp_284 = 0x7f070165;

    public static final int dp_285 = 0x7f070166;

    public static final int dp_286 = 0x7f070167;

    public static final int dp_287 = 0x7f070168;

    public static final int dp_288 = 0x7f070169;

    public static final int dp_289 = 0x7f07016a;

    public static final int dp_29 = 0x7f07016b;

    public static final int dp_290 = 0x7f07016c;

    public static final int dp_291 = 0x7f07016d;

    public static final int dp_292 = 0x7f07016e;

    public static final int dp_293 = 0x7f07016f;

    public static final int dp_294 = 0x7f070170;

    public static final int dp_295 = 0x7f070171;

    public static final int dp_296 = 0x7f070172;

    public static final int dp_297 = 0x7f070173;

    public static final int dp_298 = 0x7f070174;

    public static final int dp_299 = 0x7f070175;

    public static final int dp_2_5 = 0x7f070176;

    public static final int dp_3 = 0x7f070177;

    public static final int dp_30 = 0x7f070178;

    public static final int dp_300 = 0x7f070179;

    public static final int dp_301 = 0x7f07017a;

    public static final int dp_302 = 0x7f07017b;

    public static final int dp_303 = 0x7f07017c;

    public static final int dp_304 = 0x7f07017d;

    public static final int dp_305 = 0x7f07017e;

    public static final int dp_306 = 0x7f07017f;

    public static final int dp_307 = 0x7f070180;

    public static final int dp_308 = 0x7f070181;

    public static final int dp_309 = 0x7f070182;

    public static final int dp_31 = 0x7f070183;

    public static final int dp_310 = 0x7f070184;

    public static final int dp_311 = 0x7f070185;

    public static final int dp_312 = 0x7f070186;

    public static final int dp_313 = 0x7f070187;

    public static final int dp_314 = 0x7f070188;

    public static final int dp_315 = 0x7f070189;

    public static final int dp_316 = 0x7f07018a;

    public static final int dp_317 = 0x7f07018b;

    public static final int dp_318 = 0x7f07018c;

    public static final int dp_319 = 0x7f07018d;

    public static final int dp_32 = 0x7f07018e;

    public static final int dp_320 = 0x7f07018f;

    public static final int dp_321 = 0x7f070190;

    public static final int dp_322 = 0x7f070191;

    public static final int dp_323 = 0x7f070192;

    public static final int dp_324 = 0x7f070193;

    public static final int dp_325 = 0x7f070194;

    public static final int dp_326 = 0x7f070195;

    public static final int dp_327 = 0x7f070196;

    public static final int dp_328 = 0x7f070197;

    public static final int dp_329 = 0x7f070198;

    public static final int dp_33 = 0x7f070199;

    public static final int dp_330 = 0x7f07019a;

    public static final int dp_331 = 0x7f07019b;

    public static final int dp_332 = 0x7f07019c;

    public static final int dp_333 = 0x7f07019d;

    public static final int dp_334 = 0x7f07019e;

    public static final int dp_335 = 0x7f07019f;

    public static final int dp_336 = 0x7f0701a0;

    public static final int dp_337 = 0x7f0701a1;

    public static final int dp_338 = 0x7f0701a2;

    public static final int dp_339 = 0x7f0701a3;

    public static final int dp_34 = 0x7f0701a4;

    public static final int dp_340 = 0x7f0701a5;

    public static final int dp_341 = 0x7f0701a6;

    public static final int dp_342 = 0x7f0701a7;

    public static final int dp_343 = 0x7f0701a8;

    public static final int dp_344 = 0x7f0701a9;

    public static final int dp_345 = 0x7f0701aa;

    public static final int dp_346 = 0x7f0701ab;

    public static final int dp_347 = 0x7f0701ac;

    public static final int dp_348 = 0x7f0701ad;

    public static final int dp_349 = 0x7f0701ae;

    public static final int dp_35 = 0x7f0701af;

    public static final int dp_350 = 0x7f0701b0;

    public static final int dp_351 = 0x7f0701b1;

    public static final int dp_352 = 0x7f0701b2;

    public static final int dp_353 = 0x7f0701b3;

    public static final int dp_354 = 0x7f0701b4;

    public static final int dp_355 = 0x7f0701b5;

    public static final int dp_356 = 0x7f0701b6;

    public static final int dp_357 = 0x7f0701b7;

    public static final int dp_358 = 0x7f0701b8;

    public static final int dp_359 = 0x7f0701b9;

    public static final int dp_36 = 0x7f0701ba;

    public static final int dp_360 = 0x7f0701bb;

    public static final int dp_365 = 0x7f0701bc;

    public static final int dp_37 = 0x7f0701bd;

    public static final int dp_370 = 0x7f0701be;

    public static final int dp_38 = 0x7f0701bf;

    public static final int dp_39 = 0x7f0701c0;

    public static final int dp_3_5 = 0x7f0701c1;

    public static final int dp_4 = 0x7f0701c2;

    public static final int dp_40 = 0x7f0701c3;

    public static final int dp_400 = 0x7f0701c4;

    public static final int dp_41 = 0x7f0701c5;

    public static final int dp_410 = 0x7f0701c6;

    public static final int dp_417 = 0x7f0701c7;

    public static final int dp_417_5 = 0x7f0701c8;

    public static final int dp_42 = 0x7f0701c9;

    public static final int dp_422 = 0x7f0701ca;

    public static final int dp_43 = 0x7f0701cb;

    public static final int dp_44 = 0x7f0701cc;

    public static final int dp_45 = 0x7f0701cd;

    public static final int dp_46 = 0x7f0701ce;

    public static final int dp_47 = 0x7f0701cf;

    public static final int dp_472 = 0x7f0701d0;

    public static final int dp_48 = 0x7f0701d1;

    public static final int dp_49 = 0x7f0701d2;

    public static final int dp_4_5 = 0x7f0701d3;

    public static final int dp_5 = 0x7f0701d4;

    public static final int dp_50 = 0x7f0701d5;

    public static final int dp_500 = 0x7f0701d6;

    public static final int dp_51 = 0x7f0701d7;

    public static final int dp_52 = 0x7f0701d8;

    public static final int dp_53 = 0x7f0701d9;

    public static final int dp_54 = 0x7f0701da;

    public static final int dp_55 = 0x7f0701db;

    public static final int dp_56 = 0x7f0701dc;

    public static final int dp_57 = 0x7f0701dd;

    public static final int dp_58 = 0x7f0701de;

    public static final int dp_59 = 0x7f0701df;

    public static final int dp_6 = 0x7f0701e0;

    public static final int dp_60 = 0x7f0701e1;

    public static final int dp_600 = 0x7f0701e2;

    public static final int dp_61 = 0x7f0701e3;

    public static final int dp_62 = 0x7f0701e4;

    public static final int dp_63 = 0x7f0701e5;

    public static final int dp_64 = 0x7f0701e6;

    public static final int dp_640 = 0x7f0701e7;

    public static final int dp_65 = 0x7f0701e8;

    public static final int dp_66 = 0x7f0701e9;

    public static final int dp_67 = 0x7f0701ea;

    public static final int dp_68 = 0x7f0701eb;

    public static final int dp_69 = 0x7f0701ec;

    public static final int dp_7 = 0x7f0701ed;

    public static final int dp_70 = 0x7f0701ee;

    public static final int dp_71 = 0x7f0701ef;

    public static final int dp_72 = 0x7f0701f0;

    public static final int dp_720 = 0x7f0701f1;

    public static final int dp_73 = 0x7f0701f2;

    public static final int dp_74 = 0x7f0701f3;

    public static final int dp_75 = 0x7f0701f4;

    public static final int dp_76 = 0x7f0701f5;

    public static final int dp_77 = 0x7f0701f6;

    public static final int dp_78 = 0x7f0701f7;

    public static final int dp_79 = 0x7f0701f8;

    public static final int dp_7_5 = 0x7f0701f9;

    public static final int dp_8 = 0x7f0701fa;

    public static final int dp_80 = 0x7f0701fb;

    public static final int dp_81 = 0x7f0701fc;

    public static final int dp_82 = 0x7f0701fd;

    public static final int dp_83 = 0x7f0701fe;

    public static final int dp_84 = 0x7f0701ff;

    public static final int dp_85 = 0x7f070200;

    public static final int dp_86 = 0x7f070201;

    public static final int dp_87 = 0x7f070202;

    public static final int dp_88 = 0x7f070203;

    public static final int dp_89 = 0x7f070204;

    public static final int dp_9 = 0x7f070205;

    public static final int dp_90 = 0x7f070206;

    public static final int dp_91 = 0x7f070207;

    public static final int dp_92 = 0x7f070208;

    public static final int dp_93 = 0x7f070209;

    public static final int dp_94 = 0x7f07020a;

    public static final int dp_95 = 0x7f07020b;

    public static final int dp_96 = 0x7f07020c;

    public static final int dp_97 = 0x7f07020d;

    public static final int dp_98 = 0x7f07020e;

    public static final int dp_99 = 0x7f07020f;

    public static final int dp_m_1 = 0x7f070210;

    public static final int dp_m_10 = 0x7f070211;

    public static final int dp_m_12 = 0x7f070212;

    public static final int dp_m_2 = 0x7f070213;

    public static final int dp_m_20 = 0x7f070214;

    public static final int dp_m_30 = 0x7f070215;

    public static final int dp_m_5 = 0x7f070216;

    public static final int dp_m_60 = 0x7f070217;

    public static final int dp_m_8 = 0x7f070218;

    public static final int pay_result_image_height = 0x7f070443;

    public static final int pay_result_image_width = 0x7f070444;

    public static final int qr_image_background_height = 0x7f070445;

    public static final int qr_image_background_margin_top = 0x7f070446;

    public static final int qr_image_background_width = 0x7f070447;

    public static final int qr_image_height = 0x7f070448;

    public static final int qr_image_margin_top = 0x7f070449;

    public static final int qr_image_width = 0x7f07044a;

    public static final int qr_pay_hint_text_size = 0x7f07044b;

    public static final int qr_pay_order_hint_margin_top = 0x7f07044c;

    public static final int qr_pay_order_no_margin_top = 0x7f07044d;

    public static final int qr_pay_order_no_text_size = 0x7f07044e;

    public static final int qr_pay_price_margin_top = 0x7f07044f;

    public static final int qr_pay_price_text_size = 0x7f070450;

    public static final int sp_10 = 0x7f070451;

    public static final int sp_11 = 0x7f070452;

    public static final int sp_12 = 0x7f070453;

    public static final int sp_13 = 0x7f070454;

    public static final int sp_14 = 0x7f070455;

    public static final int sp_15 = 0x7f070456;

    public static final int sp_16 = 0x7f070457;

    public static final int sp_17 = 0x7f070458;

    public static final int sp_18 = 0x7f070459;

    public static final int sp_19 = 0x7f07045a;

    public static final int sp_20 = 0x7f07045b;

    public static final int sp_21 = 0x7f07045c;

    public static final int sp_22 = 0x7f07045d;

    public static final int sp_23 = 0x7f07045e;

    public static final int sp_24 = 0x7f07045f;

    public static final int sp_25 = 0x7f070460;

    public static final int sp_28 = 0x7f070461;

    public static final int sp_30 = 0x7f070462;

    public static final int sp_32 = 0x7f070463;

    public static final int sp_34 = 0x7f070464;

    public static final int sp_36 = 0x7f070465;

    public static final int sp_38 = 0x7f070466;

    public static final int sp_40 = 0x7f070467;

    public static final int sp_42 = 0x7f070468;

    public static final int sp_48 = 0x7f070469;

    public static final int sp_6 = 0x7f07046a;

    public static final int sp_7 = 0x7f07046b;

    public static final int sp_8 = 0x7f07046c;

    public static final int sp_9 = 0x7f07046d;

    private dimen() {}
  }

  public static final class drawable {
    public static final int activity_crash_divider_btn = 0x7f0800fe;

    public static final int activity_crash_icon = 0x7f0800ff;

    public static final int background_white = 0x7f080105;

    public static final int cus_loading = 0x7f080110;

    public static final int ic_launcher_background = 0x7f08011a;

    public static final int list_divider_horizontal = 0x7f08012b;

    public static final int network_error = 0x7f080168;

    public static final int placeholder = 0x7f080176;

    public static final int refresh_btn_img = 0x7f080180;

    public static final int server_error = 0x7f080181;

    public static final int theme_stroke_selector = 0x7f080186;

    public static final int toast_bg = 0x7f080187;

    private drawable() {}
  }

  public static final class id {
    public static final int activity_crash_dialog_exitapp = 0x7f090045;

    public static final int activity_crash_dialog_restart = 0x7f090046;

    public static final int container = 0x7f090077;

    public static final int content = 0x7f090078;

    public static final int copy = 0x7f09007c;

    public static final int cusview_loading_img = 0x7f090082;

    public static final int deviceinfo = 0x7f090091;

    public static final int linearLayout = 0x7f0900e1;

    public static final int log = 0x7f0900e4;

    public static final int recyclerview = 0x7f09014c;

    public static final int title = 0x7f0901c1;

    public static final int window_network_error_bg = 0x7f0901f2;

    public static final int window_network_error_icon = 0x7f0901f3;

    public static final int window_network_error_refresh = 0x7f0901f4;

    public static final int window_server_error_bg = 0x7f0901f8;

    public static final int window_server_error_icon = 0x7f0901f9;

    public static final int window_server_error_refresh = 0x7f0901fa;

    public static final int window_update_url_after = 0x7f0901fb;

    public static final int window_update_url_cur = 0x7f0901fc;

    public static final int window_update_url_update = 0x7f0901fd;

    public static final int window_update_url_update_ok = 0x7f0901fe;

    private id() {}
  }

  public static final class layout {
    public static final int activity_crash_dialog = 0x7f0c001c;

    public static final int activity_safe_mode_warning = 0x7f0c0021;

    public static final int cusview_loading = 0x7f0c0025;

    public static final int fragment_crash_log = 0x7f0c0035;

    public static final int item_crash_log = 0x7f0c0036;

    public static final int theme_stroke_selector = 0x7f0c0076;

    public static final int toast = 0x7f0c0077;

    public static final int window_deviceinfo = 0x7f0c007a;

    public static final int window_network_error = 0x7f0c007b;

    public static final int window_server_error = 0x7f0c007f;

    public static final int window_update_url = 0x7f0c0080;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f110025;

    public static final int debug_safe_mode = 0x7f110031;

    public static final int safe_mode_black_screen_tips = 0x7f1100ca;

    public static final int safe_mode_excep_tips = 0x7f1100cb;

    public static final int safe_mode_tips = 0x7f1100cc;

    private string() {}
  }

  public static final class style {
    public static final int FullScreen = 0x7f120124;

    public static final int Theme_TestModelApp = 0x7f120270;

    private style() {}
  }

  public static final class xml {
    public static final int file_paths = 0x7f140002;

    private xml() {}
  }
}
