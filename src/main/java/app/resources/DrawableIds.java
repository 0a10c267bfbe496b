/*
 * Declares int constants named by letter, an upper-case series A to Z and a lower-case series a to
 * z, with a base constant and 0 and 1 variants for each letter and a 2 variant for most. Nothing
 * here computes or reads these values. Each constant is static final and set from a literal, so
 * Java inlines its value into the code that uses it, and a changed value takes effect in callers
 * only after they are recompiled.
 */
package app.resources;

/**
 * Holds only static constants and keeps no state; the class is final, so it cannot be extended.
 */
public final class DrawableIds {
    public static final int drawableA = 2131232281;
    public static final int drawableA0 = 2131232333;
    public static final int drawableA1 = 2131232385;
    public static final int drawableA2 = 2131232437;
    public static final int drawableB = 2131232282;
    public static final int drawableB0 = 2131232334;
    public static final int drawableB1 = 2131232386;
    public static final int drawableB2 = 2131232438;
    public static final int drawableC = 2131232283;
    public static final int drawableC0 = 2131232335;
    public static final int drawableC1 = 2131232387;
    public static final int drawableC2 = 2131232439;
    public static final int drawableD = 2131232284;
    public static final int drawableD0 = 2131232336;
    public static final int drawableD1 = 2131232388;
    public static final int drawableD2 = 2131232440;
    public static final int drawableE = 2131232285;
    public static final int drawableE0 = 2131232337;
    public static final int drawableE1 = 2131232389;
    public static final int drawableE2 = 2131232441;
    public static final int drawableF = 2131232286;
    public static final int drawableF0 = 2131232338;
    public static final int drawableF1 = 2131232390;
    public static final int drawableF2 = 2131232442;
    public static final int drawableG = 2131232287;
    public static final int drawableG0 = 2131232339;
    public static final int drawableG1 = 2131232391;
    public static final int drawableG2 = 2131232443;
    public static final int drawableH = 2131232288;
    public static final int drawableH0 = 2131232340;
    public static final int drawableH1 = 2131232392;
    public static final int drawableH2 = 2131232444;
    public static final int drawableI = 2131232289;
    public static final int drawableI0 = 2131232341;
    public static final int drawableI1 = 2131232393;
    public static final int drawableI2 = 2131232445;
    public static final int drawableJ = 2131232290;
    public static final int drawableJ0 = 2131232342;
    public static final int drawableJ1 = 2131232394;
    public static final int drawableJ2 = 2131232446;
    public static final int drawableK = 2131232291;
    public static final int drawableK0 = 2131232343;
    public static final int drawableK1 = 2131232395;
    public static final int drawableK2 = 2131232447;
    public static final int drawableL = 2131232292;
    public static final int drawableL0 = 2131232344;
    public static final int drawableL1 = 2131232396;
    public static final int drawableL2 = 2131232448;
    public static final int drawableM = 2131232293;
    public static final int drawableM0 = 2131232345;
    public static final int drawableM1 = 2131232397;
    public static final int drawableM2 = 2131232449;
    public static final int drawableN = 2131232294;
    public static final int drawableN0 = 2131232346;
    public static final int drawableN1 = 2131232398;
    public static final int drawableN2 = 2131232450;
    public static final int drawableO = 2131232295;
    public static final int drawableO0 = 2131232347;
    public static final int drawableO1 = 2131232399;
    public static final int drawableO2 = 2131232451;
    public static final int drawableP = 2131232296;
    public static final int drawableP0 = 2131232348;
    public static final int drawableP1 = 2131232400;
    public static final int drawableP2 = 2131232452;
    public static final int drawableQ = 2131232297;
    public static final int drawableQ0 = 2131232349;
    public static final int drawableQ1 = 2131232401;
    public static final int drawableQ2 = 2131232453;
    public static final int drawableR = 2131232298;
    public static final int drawableR0 = 2131232350;
    public static final int drawableR1 = 2131232402;
    public static final int drawableR2 = 2131232454;
    public static final int drawableS = 2131232299;
    public static final int drawableS0 = 2131232351;
    public static final int drawableS1 = 2131232403;
    public static final int drawableS2 = 2131232455;
    public static final int drawableT = 2131232300;
    public static final int drawableT0 = 2131232352;
    public static final int drawableT1 = 2131232404;
    public static final int drawableT2 = 2131232635;
    public static final int drawableU = 2131232301;
    public static final int drawableU0 = 2131232353;
    public static final int drawableU1 = 2131232405;
    public static final int drawableU2 = 2131232637;
    /**
     * From V to Z the upper-case series stops at the 1 variant; none of these five letters has a 2
     * constant.
     */
    public static final int drawableV = 2131232302;
    public static final int drawableV0 = 2131232354;
    public static final int drawableV1 = 2131232406;
    public static final int drawableW = 2131232303;
    public static final int drawableW0 = 2131232355;
    public static final int drawableW1 = 2131232407;
    public static final int drawableX = 2131232304;
    public static final int drawableX0 = 2131232356;
    public static final int drawableX1 = 2131232408;
    public static final int drawableY = 2131232305;
    public static final int drawableY0 = 2131232357;
    public static final int drawableY1 = 2131232409;
    public static final int drawableZ = 2131232306;
    public static final int drawableZ0 = 2131232358;
    public static final int drawableZ1 = 2131232410;
    /**
     * Each lower-case letter from a to z has all four constants: base, 0, 1 and 2.
     */
    public static final int drawableLowerA = 2131232255;
    public static final int drawableLowerA0 = 2131232307;
    public static final int drawableLowerA1 = 2131232359;
    public static final int drawableLowerA2 = 2131232411;
    public static final int drawableLowerB = 2131232256;
    public static final int drawableLowerB0 = 2131232308;
    public static final int drawableLowerB1 = 2131232360;
    public static final int drawableLowerB2 = 2131232412;
    public static final int drawableLowerC = 2131232257;
    public static final int drawableLowerC0 = 2131232309;
    public static final int drawableLowerC1 = 2131232361;
    public static final int drawableLowerC2 = 2131232413;
    public static final int drawableLowerD = 2131232258;
    public static final int drawableLowerD0 = 2131232310;
    public static final int drawableLowerD1 = 2131232362;
    public static final int drawableLowerD2 = 2131232414;
    public static final int drawableLowerE = 2131232259;
    public static final int drawableLowerE0 = 2131232311;
    public static final int drawableLowerE1 = 2131232363;
    public static final int drawableLowerE2 = 2131232415;
    public static final int drawableLowerF = 2131232260;
    public static final int drawableLowerF0 = 2131232312;
    public static final int drawableLowerF1 = 2131232364;
    public static final int drawableLowerF2 = 2131232416;
    public static final int drawableLowerG = 2131232261;
    public static final int drawableLowerG0 = 2131232313;
    public static final int drawableLowerG1 = 2131232365;
    public static final int drawableLowerG2 = 2131232417;
    public static final int drawableLowerH = 2131232262;
    public static final int drawableLowerH0 = 2131232314;
    public static final int drawableLowerH1 = 2131232366;
    public static final int drawableLowerH2 = 2131232418;
    public static final int drawableLowerI = 2131232263;
    public static final int drawableLowerI0 = 2131232315;
    public static final int drawableLowerI1 = 2131232367;
    public static final int drawableLowerI2 = 2131232419;
    public static final int drawableLowerJ = 2131232264;
    public static final int drawableLowerJ0 = 2131232316;
    public static final int drawableLowerJ1 = 2131232368;
    public static final int drawableLowerJ2 = 2131232420;
    public static final int drawableLowerK = 2131232265;
    public static final int drawableLowerK0 = 2131232317;
    public static final int drawableLowerK1 = 2131232369;
    public static final int drawableLowerK2 = 2131232421;
    public static final int drawableLowerL = 2131232266;
    public static final int drawableLowerL0 = 2131232318;
    public static final int drawableLowerL1 = 2131232370;
    public static final int drawableLowerL2 = 2131232422;
    public static final int drawableLowerM = 2131232267;
    public static final int drawableLowerM0 = 2131232319;
    public static final int drawableLowerM1 = 2131232371;
    public static final int drawableLowerM2 = 2131232423;
    public static final int drawableLowerN = 2131232268;
    public static final int drawableLowerN0 = 2131232320;
    public static final int drawableLowerN1 = 2131232372;
    public static final int drawableLowerN2 = 2131232424;
    public static final int drawableLowerO = 2131232269;
    public static final int drawableLowerO0 = 2131232321;
    public static final int drawableLowerO1 = 2131232373;
    public static final int drawableLowerO2 = 2131232425;
    public static final int drawableLowerP = 2131232270;
    public static final int drawableLowerP0 = 2131232322;
    public static final int drawableLowerP1 = 2131232374;
    public static final int drawableLowerP2 = 2131232426;
    public static final int drawableLowerQ = 2131232271;
    public static final int drawableLowerQ0 = 2131232323;
    public static final int drawableLowerQ1 = 2131232375;
    public static final int drawableLowerQ2 = 2131232427;
    public static final int drawableLowerR = 2131232272;
    public static final int drawableLowerR0 = 2131232324;
    public static final int drawableLowerR1 = 2131232376;
    public static final int drawableLowerR2 = 2131232428;
    public static final int drawableLowerS = 2131232273;
    public static final int drawableLowerS0 = 2131232325;
    public static final int drawableLowerS1 = 2131232377;
    public static final int drawableLowerS2 = 2131232429;
    public static final int drawableLowerT = 2131232274;
    public static final int drawableLowerT0 = 2131232326;
    public static final int drawableLowerT1 = 2131232378;
    public static final int drawableLowerT2 = 2131232430;
    public static final int drawableLowerU = 2131232275;
    public static final int drawableLowerU0 = 2131232327;
    public static final int drawableLowerU1 = 2131232379;
    public static final int drawableLowerU2 = 2131232431;
    public static final int drawableLowerV = 2131232276;
    public static final int drawableLowerV0 = 2131232328;
    public static final int drawableLowerV1 = 2131232380;
    public static final int drawableLowerV2 = 2131232432;
    public static final int drawableLowerW = 2131232277;
    public static final int drawableLowerW0 = 2131232329;
    public static final int drawableLowerW1 = 2131232381;
    public static final int drawableLowerW2 = 2131232433;
    public static final int drawableLowerX = 2131232278;
    public static final int drawableLowerX0 = 2131232330;
    public static final int drawableLowerX1 = 2131232382;
    public static final int drawableLowerX2 = 2131232434;
    public static final int drawableLowerY = 2131232279;
    public static final int drawableLowerY0 = 2131232331;
    public static final int drawableLowerY1 = 2131232383;
    public static final int drawableLowerY2 = 2131232435;
    public static final int drawableLowerZ = 2131232280;
    public static final int drawableLowerZ0 = 2131232332;
    public static final int drawableLowerZ1 = 2131232384;
    public static final int drawableLowerZ2 = 2131232436;
}
