/*
 * Holds fixed numeric data and nothing else: int constants named RES_ and int arrays named
 * STYLEABLE_, with no methods, so any behavior comes from code that reads these fields. The int
 * constants are compile-time constants that compilers copy into the code using them, so reading
 * one never initializes this class, and a changed value reaches only callers that are recompiled.
 * The arrays are created once, in declaration order, when the class is initialized, for example on
 * the first read of an array field. That one set of array instances is the only state here, and
 * every reader shares it.
 */
package app.res2;

/**
 * Declared final and with no constructor of its own, so the compiler supplies a public no-argument
 * one; an instance made that way carries no data, because every field is static and is reached
 * through the class name.
 */
public final class ResourceIds {
   /**
    * Names in the RES_ group that share a digit suffix do not form one sequence: RES_A0 through
    * RES_Z0 climb by one from 10 to 35, one step per capital letter, while RES_a0 restarts at 0. A
    * value therefore cannot be worked out from a neighbouring name and has to be read from its own
    * line.
    */
   public static final int RES_A0 = 10;
   /**
    * Values are not unique across the RES_ constants: RES_A1 and RES_k1 are both 4, and RES_X and
    * RES_X3 are both 10, so mapping a number back to a single name is ambiguous.
    */
   public static final int RES_A1 = 4;
   /**
    * RES_A3 to RES_D3 climb from 6 to 9, then RES_F3 restarts at 0; runs like this rise by one
    * along adjacent names and fall back to 0 where the next run begins.
    */
   public static final int RES_A3 = 6;
   /**
    * The suffix-5 run goes from RES_A5 at 3 up to RES_W5 at 25, after which RES_Y5 and RES_Z5
    * start over at 0 and 1.
    */
   public static final int RES_A5 = 3;
   /**
    * RES_A6 to RES_Z6 cover 12 to 37 without gaps, 26 names for 26 values; the lower-case suffix-6
    * names begin again at RES_a6 = 2.
    */
   public static final int RES_A6 = 12;
   /**
    * RES_A7 is the only capital-letter name with suffix 7; the lower-case run from RES_a7 to
    * RES_o7 counts from 38 to 52 on its own.
    */
   public static final int RES_A7 = 2;
   public static final int RES_B0 = 11;
   public static final int RES_B1 = 5;
   public static final int RES_B3 = 7;
   public static final int RES_B5 = 4;
   public static final int RES_B6 = 13;
   public static final int RES_C0 = 12;
   public static final int RES_C1 = 6;
   /**
    * RES_C2, RES_D2 and RES_E2 count 0, 1, 2 as a three-name run, separate from RES_W2, RES_Y2 and
    * the lower-case suffix-2 names, each of which starts again from 0.
    */
   public static final int RES_C2 = 0;
   public static final int RES_C3 = 8;
   public static final int RES_C5 = 5;
   public static final int RES_C6 = 14;
   /**
    * RES_D to RES_J, the names without a digit, count 0 to 6; RES_N restarts that count at 0 and
    * runs to RES_Y at 11, and RES_l restarts it once more.
    */
   public static final int RES_D = 0;
   public static final int RES_D0 = 13;
   public static final int RES_D1 = 7;
   public static final int RES_D2 = 1;
   public static final int RES_D3 = 9;
   public static final int RES_D5 = 6;
   public static final int RES_D6 = 15;
   public static final int RES_E = 1;
   public static final int RES_E0 = 14;
   public static final int RES_E1 = 8;
   public static final int RES_E2 = 2;
   public static final int RES_E5 = 7;
   public static final int RES_E6 = 16;
   public static final int RES_F = 2;
   public static final int RES_F0 = 15;
   public static final int RES_F1 = 9;
   public static final int RES_F3 = 0;
   public static final int RES_F5 = 8;
   public static final int RES_F6 = 17;
   public static final int RES_G = 3;
   public static final int RES_G0 = 16;
   public static final int RES_G1 = 10;
   public static final int RES_G3 = 1;
   public static final int RES_G5 = 9;
   public static final int RES_G6 = 18;
   public static final int RES_H = 4;
   public static final int RES_H0 = 17;
   public static final int RES_H1 = 11;
   public static final int RES_H3 = 2;
   public static final int RES_H5 = 10;
   public static final int RES_H6 = 19;
   public static final int RES_I = 5;
   public static final int RES_I0 = 18;
   public static final int RES_I1 = 12;
   public static final int RES_I3 = 3;
   public static final int RES_I5 = 11;
   public static final int RES_I6 = 20;
   public static final int RES_J = 6;
   public static final int RES_J0 = 19;
   public static final int RES_J1 = 13;
   public static final int RES_J3 = 4;
   /**
    * The suffix-4 names form many short runs: RES_J4 and RES_P4 each stand alone at 0, and RES_S4
    * to RES_Z4 count 0 to 7, so 0 belongs to several suffix-4 names at once.
    */
   public static final int RES_J4 = 0;
   public static final int RES_J5 = 12;
   public static final int RES_J6 = 21;
   public static final int RES_K0 = 20;
   public static final int RES_K1 = 14;
   public static final int RES_K3 = 5;
   public static final int RES_K5 = 13;
   public static final int RES_K6 = 22;
   public static final int RES_L0 = 21;
   public static final int RES_L1 = 15;
   public static final int RES_L3 = 6;
   public static final int RES_L5 = 14;
   public static final int RES_L6 = 23;
   public static final int RES_M0 = 22;
   public static final int RES_M1 = 16;
   public static final int RES_M3 = 7;
   public static final int RES_M5 = 15;
   public static final int RES_M6 = 24;
   public static final int RES_N = 0;
   public static final int RES_N0 = 23;
   public static final int RES_N3 = 8;
   public static final int RES_N5 = 16;
   public static final int RES_N6 = 25;
   public static final int RES_O = 1;
   public static final int RES_O0 = 24;
   /**
    * RES_O1 drops to 0 right after RES_M1 at 16, opening a two-name run with RES_P1 = 1.
    */
   public static final int RES_O1 = 0;
   public static final int RES_O3 = 9;
   public static final int RES_O5 = 17;
   public static final int RES_O6 = 26;
   public static final int RES_P = 2;
   public static final int RES_P0 = 25;
   public static final int RES_P1 = 1;
   public static final int RES_P4 = 0;
   public static final int RES_P5 = 18;
   public static final int RES_P6 = 27;
   public static final int RES_Q = 3;
   public static final int RES_Q0 = 26;
   public static final int RES_Q3 = 0;
   public static final int RES_Q5 = 19;
   public static final int RES_Q6 = 28;
   public static final int RES_R = 4;
   public static final int RES_R0 = 27;
   public static final int RES_R3 = 1;
   public static final int RES_R5 = 20;
   public static final int RES_R6 = 29;
   public static final int RES_S = 5;
   public static final int RES_S0 = 28;
   public static final int RES_S3 = 2;
   public static final int RES_S4 = 0;
   public static final int RES_S5 = 21;
   public static final int RES_S6 = 30;
   public static final int RES_T = 6;
   public static final int RES_T0 = 29;
   public static final int RES_T3 = 3;
   public static final int RES_T4 = 1;
   public static final int RES_T5 = 22;
   public static final int RES_T6 = 31;
   public static final int RES_U = 7;
   public static final int RES_U0 = 30;
   public static final int RES_U3 = 4;
   public static final int RES_U4 = 2;
   public static final int RES_U5 = 23;
   public static final int RES_U6 = 32;
   public static final int RES_V = 8;
   public static final int RES_V0 = 31;
   public static final int RES_V3 = 5;
   public static final int RES_V4 = 3;
   public static final int RES_V5 = 24;
   public static final int RES_V6 = 33;
   public static final int RES_W = 9;
   public static final int RES_W0 = 32;
   public static final int RES_W2 = 0;
   public static final int RES_W3 = 6;
   public static final int RES_W4 = 4;
   public static final int RES_W5 = 25;
   public static final int RES_W6 = 34;
   public static final int RES_X = 10;
   public static final int RES_X0 = 33;
   /**
    * RES_X3 jumps from RES_W3 at 6 to 10, so suffix-3 values are not consecutive even inside what
    * reads as one alphabetic run; RES_Y3 follows at 11.
    */
   public static final int RES_X3 = 10;
   public static final int RES_X4 = 5;
   public static final int RES_X6 = 35;
   public static final int RES_Y = 11;
   public static final int RES_Y0 = 34;
   public static final int RES_Y2 = 0;
   public static final int RES_Y3 = 11;
   public static final int RES_Y4 = 6;
   public static final int RES_Y5 = 0;
   public static final int RES_Y6 = 36;
   public static final int RES_Z0 = 35;
   public static final int RES_Z2 = 1;
   public static final int RES_Z4 = 7;
   public static final int RES_Z5 = 1;
   public static final int RES_Z6 = 37;
   public static final int RES_a0 = 0;
   /**
    * RES_a1 and RES_b1 continue at 36 and 37, while RES_c1 is 39, so no name in this run holds 38.
    */
   public static final int RES_a1 = 36;
   public static final int RES_a3 = 2;
   public static final int RES_a4 = 0;
   public static final int RES_a5 = 8;
   public static final int RES_a6 = 2;
   public static final int RES_a7 = 38;
   public static final int RES_b0 = 1;
   public static final int RES_b1 = 37;
   public static final int RES_b3 = 3;
   public static final int RES_b4 = 1;
   public static final int RES_b5 = 9;
   public static final int RES_b6 = 3;
   public static final int RES_b7 = 39;
   public static final int RES_c0 = 2;
   public static final int RES_c1 = 39;
   public static final int RES_c2 = 0;
   public static final int RES_c3 = 4;
   public static final int RES_c6 = 4;
   public static final int RES_c7 = 40;
   public static final int RES_d0 = 3;
   public static final int RES_d1 = 40;
   public static final int RES_d2 = 1;
   public static final int RES_d3 = 5;
   public static final int RES_d4 = 0;
   public static final int RES_d6 = 5;
   public static final int RES_d7 = 41;
   public static final int RES_e0 = 4;
   public static final int RES_e1 = 41;
   public static final int RES_e3 = 6;
   public static final int RES_e4 = 1;
   public static final int RES_e6 = 6;
   public static final int RES_e7 = 42;
   public static final int RES_f0 = 5;
   public static final int RES_f2 = 0;
   public static final int RES_f3 = 7;
   public static final int RES_f6 = 7;
   public static final int RES_f7 = 43;
   public static final int RES_g0 = 6;
   public static final int RES_g1 = 0;
   public static final int RES_g2 = 1;
   public static final int RES_g3 = 8;
   public static final int RES_g4 = 0;
   public static final int RES_g5 = 0;
   public static final int RES_g6 = 8;
   public static final int RES_g7 = 44;
   public static final int RES_h0 = 7;
   public static final int RES_h1 = 1;
   public static final int RES_h2 = 2;
   public static final int RES_h3 = 9;
   public static final int RES_h4 = 1;
   public static final int RES_h5 = 1;
   public static final int RES_h6 = 9;
   public static final int RES_h7 = 45;
   public static final int RES_i0 = 8;
   public static final int RES_i1 = 2;
   public static final int RES_i2 = 3;
   public static final int RES_i3 = 10;
   public static final int RES_i5 = 2;
   public static final int RES_i6 = 10;
   public static final int RES_i7 = 46;
   public static final int RES_j0 = 9;
   public static final int RES_j1 = 3;
   public static final int RES_j2 = 4;
   public static final int RES_j3 = 11;
   public static final int RES_j4 = 0;
   public static final int RES_j5 = 3;
   /**
    * RES_j6 and RES_k6 step by two from RES_i6 at 10, to 12 and then 14, so adjacent names here
    * differ by more than one.
    */
   public static final int RES_j6 = 12;
   public static final int RES_j7 = 47;
   public static final int RES_k0 = 10;
   public static final int RES_k1 = 4;
   public static final int RES_k2 = 5;
   public static final int RES_k3 = 12;
   public static final int RES_k4 = 1;
   public static final int RES_k5 = 4;
   public static final int RES_k6 = 14;
   public static final int RES_k7 = 48;
   public static final int RES_l = 0;
   public static final int RES_l0 = 11;
   public static final int RES_l1 = 5;
   public static final int RES_l2 = 6;
   public static final int RES_l3 = 13;
   public static final int RES_l4 = 2;
   public static final int RES_l5 = 5;
   public static final int RES_l7 = 49;
   public static final int RES_m = 1;
   public static final int RES_m1 = 6;
   public static final int RES_m2 = 7;
   public static final int RES_m3 = 14;
   public static final int RES_m5 = 6;
   public static final int RES_m6 = 0;
   public static final int RES_m7 = 50;
   public static final int RES_n = 2;
   public static final int RES_n2 = 8;
   public static final int RES_n3 = 15;
   public static final int RES_n4 = 0;
   public static final int RES_n5 = 7;
   public static final int RES_n7 = 51;
   public static final int RES_o = 3;
   public static final int RES_o0 = 3;
   public static final int RES_o2 = 9;
   public static final int RES_o3 = 16;
   public static final int RES_o4 = 1;
   public static final int RES_o6 = 0;
   public static final int RES_o7 = 52;
   public static final int RES_p = 4;
   public static final int RES_p1 = 0;
   public static final int RES_p2 = 10;
   /**
    * RES_p3 is 19 after RES_o3 at 16, so the lower-case suffix-3 run from RES_a3 = 2 to RES_q3 =
    * 20 passes over 17 and 18.
    */
   public static final int RES_p3 = 19;
   public static final int RES_p4 = 2;
   public static final int RES_p6 = 1;
   /**
    * RES_p7 is 55 while RES_o7 is 52; from here RES_q7 to RES_w7 climb by one to 62, the largest
    * value among the RES_ constants.
    */
   public static final int RES_p7 = 55;
   public static final int RES_q = 5;
   public static final int RES_q0 = 0;
   public static final int RES_q1 = 1;
   public static final int RES_q2 = 11;
   public static final int RES_q3 = 20;
   public static final int RES_q6 = 2;
   public static final int RES_q7 = 56;
   public static final int RES_r = 6;
   public static final int RES_r0 = 1;
   public static final int RES_r2 = 12;
   public static final int RES_r6 = 3;
   public static final int RES_r7 = 57;
   public static final int RES_s = 7;
   public static final int RES_s0 = 2;
   public static final int RES_s1 = 0;
   /**
    * RES_s2 and RES_t2 are 15 and 16, three above RES_r2 at 12, closing the suffix-2 run that
    * starts at RES_f2 = 0.
    */
   public static final int RES_s2 = 15;
   public static final int RES_s3 = 0;
   public static final int RES_s4 = 0;
   public static final int RES_s6 = 4;
   public static final int RES_s7 = 58;
   public static final int RES_t0 = 3;
   public static final int RES_t1 = 1;
   public static final int RES_t2 = 16;
   public static final int RES_t3 = 1;
   public static final int RES_t6 = 5;
   public static final int RES_t7 = 59;
   public static final int RES_u0 = 4;
   public static final int RES_u1 = 2;
   public static final int RES_u3 = 2;
   public static final int RES_u6 = 6;
   public static final int RES_u7 = 60;
   public static final int RES_v = 0;
   public static final int RES_v0 = 5;
   public static final int RES_v2 = 0;
   public static final int RES_v6 = 7;
   public static final int RES_v7 = 61;
   public static final int RES_w = 1;
   public static final int RES_w0 = 6;
   public static final int RES_w1 = 0;
   public static final int RES_w3 = 1;
   public static final int RES_w6 = 8;
   public static final int RES_w7 = 62;
   public static final int RES_x0 = 7;
   public static final int RES_x1 = 1;
   public static final int RES_x2 = 0;
   public static final int RES_x3 = 2;
   public static final int RES_x5 = 0;
   public static final int RES_x6 = 9;
   public static final int RES_y0 = 8;
   public static final int RES_y1 = 2;
   public static final int RES_y2 = 1;
   public static final int RES_y3 = 3;
   public static final int RES_y5 = 1;
   public static final int RES_y6 = 10;
   /**
    * RES_y7 and RES_z7 restart the suffix-7 count at 0 and 1, far below the 38 to 62 range of the
    * run before them.
    */
   public static final int RES_y7 = 0;
   public static final int RES_z0 = 9;
   public static final int RES_z1 = 3;
   public static final int RES_z3 = 4;
   public static final int RES_z5 = 2;
   public static final int RES_z6 = 11;
   public static final int RES_z7 = 1;
   /**
    * STYLEABLE_a holds 29 ascending values, so its valid indices are 0 to 28. Being final fixes
    * only the reference: the array object itself is shared by every reader, and a write to one of
    * its elements is seen through every reference to it.
    */
   public static final int[] STYLEABLE_a = new int[]{2130968687, 2130968694, 2130968695, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968900, 2130968924, 2130968925, 2130968954, 2130969046, 2130969053, 2130969059, 2130969060, 2130969063, 2130969077, 2130969135, 2130969257, 2130969324, 2130969372, 2130969389, 2130969390, 2130969479, 2130969482, 2130969581, 2130969591};
   /**
    * STYLEABLE_b has a single value, so 0 is its only valid index; the same value is also the
    * first element of STYLEABLE_Q2 and of STYLEABLE_X1.
    */
   public static final int[] STYLEABLE_b = new int[]{16842931};
   /**
    * The one value in STYLEABLE_c recurs inside longer arrays, for example as index 0 of
    * STYLEABLE_n0 and index 3 of STYLEABLE_C7, so an equal value sits at different positions in
    * different arrays.
    */
   public static final int[] STYLEABLE_c = new int[]{16843071};
   /**
    * STYLEABLE_d has length 0: a loop over it runs no times, and any index, even 0, throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int[] STYLEABLE_d = new int[0];
   /**
    * Five of the six values in STYLEABLE_e also occur in STYLEABLE_a, all but 2130968806, and the
    * shared ones sit at other indices there, e.g. 2130969046 is index 3 here and index 13 in
    * STYLEABLE_a.
    */
   public static final int[] STYLEABLE_e = new int[]{2130968687, 2130968694, 2130968806, 2130969046, 2130969482, 2130969591};
   public static final int[] STYLEABLE_f = new int[]{2130968978, 2130969083};
   public static final int[] STYLEABLE_g = new int[]{16842994, 2130968741, 2130968742, 2130969246, 2130969247, 2130969320, 2130969442, 2130969444};
   /**
    * STYLEABLE_h and STYLEABLE_q5 list the same six values in the same order but are two separate
    * objects, so == between them is false while java.util.Arrays.equals returns true.
    */
   public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * The last value of STYLEABLE_i is also the first value of STYLEABLE_j and the only value of
    * STYLEABLE_r5, so the same number is found at index 1, 0 and 0 respectively.
    */
   public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};
   public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
   public static final int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130968954, 2130968979, 2130969236, 2130969237, 2130969473};
   public static final int[] STYLEABLE_t = new int[]{2130969467, 2130969468, 2130969470, 2130969471};
   public static final int[] STYLEABLE_u = new int[]{2130969233, 2130969234};
   public static final int[] STYLEABLE_x = new int[]{16843033, 2130969458, 2130969579, 2130969580};
   public static final int[] STYLEABLE_y = new int[]{16843074, 2130969575, 2130969576, 2130969577};
   public static final int[] STYLEABLE_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   /**
    * STYLEABLE_A holds 22 values, indices 0 to 21. The four values that close STYLEABLE_X5 appear
    * here too, but at indices 16, 17, 20 and 21 rather than side by side, so a position in one
    * array does not carry over to the other.
    */
   public static final int[] STYLEABLE_A = new int[]{16842804, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968936, 2130968937, 2130968938, 2130968939, 2130968941, 2130968942, 2130968943, 2130968944, 2130968957, 2130969002, 2130969026, 2130969035, 2130969160, 2130969239, 2130969531, 2130969559};
   /**
    * STYLEABLE_B is the longest array here, 127 ascending values at indices 0 to 126. Values
    * 2130968576 to 2130968588 run consecutively at indices 2 to 14, so in that stretch index =
    * value − 2130968574 (2130968580 is index 6); the rule stops at 2130968590, which is index 15,
    * not 16.
    */
   public static final int[] STYLEABLE_B = new int[]{
      16842839,
      16842926,
      2130968576,
      2130968577,
      2130968578,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968590,
      2130968591,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968612,
      2130968617,
      2130968618,
      2130968619,
      2130968620,
      2130968680,
      2130968717,
      2130968734,
      2130968735,
      2130968736,
      2130968737,
      2130968738,
      2130968744,
      2130968745,
      2130968761,
      2130968770,
      2130968814,
      2130968815,
      2130968816,
      2130968817,
      2130968818,
      2130968819,
      2130968820,
      2130968827,
      2130968828,
      2130968835,
      2130968871,
      2130968915,
      2130968920,
      2130968921,
      2130968929,
      2130968931,
      2130968946,
      2130968947,
      2130968950,
      2130968951,
      2130968953,
      2130969059,
      2130969075,
      2130969242,
      2130969243,
      2130969244,
      2130969245,
      2130969248,
      2130969249,
      2130969250,
      2130969251,
      2130969252,
      2130969253,
      2130969254,
      2130969255,
      2130969256,
      2130969349,
      2130969350,
      2130969351,
      2130969371,
      2130969373,
      2130969394,
      2130969396,
      2130969397,
      2130969398,
      2130969415,
      2130969418,
      2130969420,
      2130969421,
      2130969455,
      2130969456,
      2130969496,
      2130969542,
      2130969544,
      2130969545,
      2130969546,
      2130969548,
      2130969549,
      2130969550,
      2130969551,
      2130969554,
      2130969555,
      2130969593,
      2130969594,
      2130969595,
      2130969596,
      2130969626,
      2130969636,
      2130969637,
      2130969638,
      2130969639,
      2130969640,
      2130969641,
      2130969642,
      2130969643,
      2130969644,
      2130969645
   };
   public static final int[] STYLEABLE_C = new int[]{2130968688, 2130968698, 2130968700, 2130969061, 2130969290, 2130969330, 2130969625};
   public static final int[] STYLEABLE_K = new int[]{16843065, 2130969051, 2130969078, 2130969301, 2130969431, 2130969433, 2130969603, 2130969606, 2130969608};
   /**
    * The last three values of STYLEABLE_L, at indices 8 to 10, are exactly STYLEABLE_I2 at indices
    * 0 to 2, so an index converts between the two by adding or subtracting 8.
    */
   public static final int[] STYLEABLE_L = new int[]{2130968696, 2130968954, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969054, 2130969343, 2130969345, 2130969346};
   /**
    * STYLEABLE_M holds 12 values, indices 0 to 11, and opens with the same two values as
    * STYLEABLE_L at indices 0 and 1 before the two arrays diverge.
    */
   public static final int[] STYLEABLE_M = new int[]{2130968696, 2130968954, 2130969127, 2130969130, 2130969132, 2130969133, 2130969136, 2130969148, 2130969149, 2130969150, 2130969159, 2130969298};
   /**
    * STYLEABLE_Z holds 13 values and ends with the two values that make up STYLEABLE_f4, which sit
    * at indices 11 and 12 here versus 0 and 1 there.
    */
   public static final int[] STYLEABLE_Z = new int[]{16843840, 2130968696, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715, 2130969041, 2130969424, 2130969427};
   public static final int[] STYLEABLE_m0 = new int[]{2130968626};
   /**
    * STYLEABLE_n0 holds 13 values; five of them, 2130968862, 2130968863, 2130968865, 2130968866
    * and 2130968868, also occur in STYLEABLE_c5, where 2130968864 and 2130968867 sit between them,
    * so their indices differ between the two arrays.
    */
   public static final int[] STYLEABLE_n0 = new int[]{16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968862, 2130968863, 2130968865, 2130968866, 2130968868};
   /**
    * STYLEABLE_p0 holds 42 values, indices 0 to 41: seven values below 16843300 at indices 0 to 6,
    * then 35 values from 2130968764 upward.
    */
   public static final int[] STYLEABLE_p0 = new int[]{
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968764,
      2130968765,
      2130968768,
      2130968769,
      2130968771,
      2130968772,
      2130968773,
      2130968775,
      2130968776,
      2130968777,
      2130968778,
      2130968779,
      2130968780,
      2130968781,
      2130968786,
      2130968787,
      2130968788,
      2130968790,
      2130968799,
      2130968800,
      2130968801,
      2130968802,
      2130968803,
      2130968804,
      2130968805,
      2130968968,
      2130969052,
      2130969064,
      2130969069,
      2130969405,
      2130969424,
      2130969427,
      2130969438,
      2130969556,
      2130969560
   };
   /**
    * STYLEABLE_f1 and STYLEABLE_r3 both contain 2130969422 and 2130969447, at indices 4 and 6 here
    * and at indices 1 and 2 there.
    */
   public static final int[] STYLEABLE_f1 = new int[]{2130968763, 2130968782, 2130968783, 2130968784, 2130969422, 2130969445, 2130969447};
   public static final int[] STYLEABLE_n1 = new int[]{2130969079, 2130969081, 2130969082};
   public static final int[] STYLEABLE_o1 = new int[]{2130968795, 2130968798};
   public static final int[] STYLEABLE_r1 = new int[]{2130968796, 2130969282, 2130969423};
   public static final int[] STYLEABLE_v1 = new int[]{2130968810, 2130968811, 2130968869, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969294, 2130969410, 2130969412, 2130969474, 2130969581, 2130969582, 2130969592};
   public static final int[] STYLEABLE_N1 = new int[]{2130969169, 2130969170};
   public static final int[] STYLEABLE_Q1 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969156};
   public static final int[] STYLEABLE_R1 = new int[]{16843015, 2130968739, 2130968746, 2130968747};
   /**
    * STYLEABLE_S1 holds 109 values, indices 0 to 108, and shares a long stretch with STYLEABLE_V1.
    * STYLEABLE_V1 has 16843189 and 16843190 after index 12 and 2130968914 further on, so shared
    * values sit two or three places later there: 16843551 is index 13 here and 15 in STYLEABLE_V1.
    * The closing 2130969627 here has no counterpart in STYLEABLE_V1.
    */
   public static final int[] STYLEABLE_S1 = new int[]{
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968630,
      2130968702,
      2130968703,
      2130968704,
      2130968756,
      2130968852,
      2130968935,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969208,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969214,
      2130969215,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969314,
      2130969315,
      2130969357,
      2130969365,
      2130969612,
      2130969614,
      2130969627
   };
   /**
    * STYLEABLE_T1 holds 90 values, indices 0 to 89. The 42 consecutive values 2130969171 to
    * 2130969212 fill indices 39 to 80, so there index = value − 2130969132; after that come
    * 2130969214 and 2130969215 at 81 and 82, and 2130969231 closes the array at index 89.
    */
   public static final int[] STYLEABLE_T1 = new int[]{
      16842948,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842972,
      16843039,
      16843040,
      16843071,
      16843072,
      16843699,
      16843700,
      16843840,
      2130968702,
      2130968703,
      2130968704,
      2130968756,
      2130968849,
      2130968852,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969162,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969208,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969214,
      2130969215,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969231
   };
   public static final int[] STYLEABLE_U1 = new int[]{2130968854, 2130969369};
   /**
    * STYLEABLE_V1 holds 111 values, indices 0 to 110, and ends with 2130969614, the value that
    * comes just before 2130969627 at the end of STYLEABLE_S1.
    */
   public static final int[] STYLEABLE_V1 = new int[]{
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843189,
      16843190,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968630,
      2130968702,
      2130968703,
      2130968704,
      2130968756,
      2130968852,
      2130968914,
      2130968935,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969202,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969208,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969214,
      2130969215,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969314,
      2130969315,
      2130969357,
      2130969365,
      2130969612,
      2130969614
   };
   public static final int[] STYLEABLE_W1 = new int[]{2130969155, 2130969472};
   public static final int[] STYLEABLE_X1 = new int[]{16842931, 2130969166, 2130969167, 2130969168, 2130969213, 2130969225, 2130969226};
   public static final int[] STYLEABLE_Y1 = new int[]{2130968679, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968901, 2130968902};
   public static final int[] STYLEABLE_Z1 = new int[]{2130968677, 2130968678, 2130968701, 2130968813, 2130968940, 2130969040, 2130969454, 2130969563};
   public static final int[] STYLEABLE_a2 = new int[]{2130968809, 2130968954, 2130968988, 2130969052, 2130969438, 2130969443};
   public static final int[] STYLEABLE_b2 = new int[]{2130968705, 2130968706};
   public static final int[] STYLEABLE_e2 = new int[]{16842766, 2130968696, 2130968697, 2130968716, 2130968954, 2130968968, 2130968995, 2130968996, 2130969052, 2130969062, 2130969292, 2130969388, 2130969405, 2130969424, 2130969427, 2130969438, 2130969621};
   /**
    * The single value of STYLEABLE_u2 is also index 0 of STYLEABLE_b2, whose only other value is
    * one greater.
    */
   public static final int[] STYLEABLE_u2 = new int[]{2130968705};
   public static final int[] STYLEABLE_w2 = new int[]{2130969144, 2130969240};
   /**
    * STYLEABLE_z2 holds the seven consecutive values 2130969027 to 2130969033, so index = value −
    * 2130969027; for example 2130969030 is index 3.
    */
   public static final int[] STYLEABLE_z2 = new int[]{2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033};
   public static final int[] STYLEABLE_A2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969025, 2130969034, 2130969035, 2130969036, 2130969619};
   public static final int[] STYLEABLE_B2 = new int[]{16843017, 16843264, 2130969037};
   public static final int[] STYLEABLE_F2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] STYLEABLE_G2 = new int[]{16843173, 16844052};
   public static final int[] STYLEABLE_H2 = new int[]{2130968629, 2130968733, 2130968870, 2130968890, 2130969341, 2130969406, 2130969407, 2130969408, 2130969629};
   public static final int[] STYLEABLE_I2 = new int[]{2130969343, 2130969345, 2130969346};
   /**
    * STYLEABLE_J2 holds 18 values: the first 16 of STYLEABLE_K2 and STYLEABLE_M2 with 16843552 and
    * 16843553 inserted at indices 1 and 2, so each later shared value sits two places further on
    * here, e.g. 16843770 is index 10 in J2 and index 8 in K2.
    */
   public static final int[] STYLEABLE_J2 = new int[]{
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968893,
      2130969039,
      2130969314,
      2130969316,
      2130969612,
      2130969614
   };
   /**
    * STYLEABLE_K2 and STYLEABLE_M2 agree on indices 0 to 15 and differ only in their last four
    * values, 2130969631 to 2130969634 here and 2130969630 to 2130969633 there, so 2130969631 is
    * index 16 in K2 but index 17 in M2.
    */
   public static final int[] STYLEABLE_K2 = new int[]{
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968893,
      2130969039,
      2130969314,
      2130969316,
      2130969612,
      2130969614,
      2130969631,
      2130969632,
      2130969633,
      2130969634
   };
   public static final int[] STYLEABLE_L2 = new int[]{2130968893, 2130968935, 2130969039, 2130969153, 2130969316, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969448, 2130969612};
   public static final int[] STYLEABLE_M2 = new int[]{
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968893,
      2130969039,
      2130969314,
      2130969316,
      2130969612,
      2130969614,
      2130969630,
      2130969631,
      2130969632,
      2130969633
   };
   public static final int[] STYLEABLE_N2 = new int[]{2130969039, 2130969316, 2130969317, 2130969318, 2130969332, 2130969334, 2130969335, 2130969616, 2130969617, 2130969618};
   /**
    * STYLEABLE_O2 holds 67 values, indices 0 to 66. Its run from 2130969171 at index 14 climbs by
    * one to 2130969201 at index 44, so index = value − 2130969157 inside that run; 2130969202 does
    * not occur here, and 2130969203 sits at index 45.
    */
   public static final int[] STYLEABLE_O2 = new int[]{
      16842948,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843701,
      16843702,
      2130968702,
      2130968703,
      2130968704,
      2130968756,
      2130968852,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969186,
      2130969187,
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969203,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969208,
      2130969209,
      2130969210,
      2130969211,
      2130969212,
      2130969214,
      2130969215,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969291,
      2130969296,
      2130969300,
      2130969304
   };
   public static final int[] STYLEABLE_P2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968925, 2130968930, 2130969297, 2130969437};
   public static final int[] STYLEABLE_Q2 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] STYLEABLE_R2 = new int[]{2130969076, 2130969080};
   public static final int[] STYLEABLE_S2 = new int[]{16843436, 16843437};
   public static final int[] STYLEABLE_T2 = new int[]{2130968689, 2130968690, 2130968691, 2130968692};
   /**
    * STYLEABLE_U2, like STYLEABLE_T2 above, holds consecutive values, 2130969259 to 2130969263, so
    * each index equals the value minus the first element: 2130969261 is index 2.
    */
   public static final int[] STYLEABLE_U2 = new int[]{2130969259, 2130969260, 2130969261, 2130969262, 2130969263};
   public static final int[] STYLEABLE_V2 = new int[]{16843296};
   public static final int[] STYLEABLE_X2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968696, 2130968697, 2130968878, 2130968954, 2130969063, 2130969065, 2130969066, 2130969067, 2130969070, 2130969071, 2130969405, 2130969424, 2130969427, 2130969475, 2130969476};
   public static final int[] STYLEABLE_r3 = new int[]{2130968762, 2130969422, 2130969447};
   public static final int[] STYLEABLE_v3 = new int[]{16843277, 2130968903, 2130968904, 2130968905, 2130968906, 2130969329, 2130969395, 2130969646, 2130969647, 2130969648};
   public static final int[] STYLEABLE_E3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969128, 2130969137, 2130969138, 2130969145, 2130969146, 2130969150};
   public static final int[] STYLEABLE_P3 = new int[]{16843237, 2130968751, 2130968764, 2130968766, 2130968767, 2130968768, 2130969405, 2130969424, 2130969427, 2130969469, 2130969475, 2130969476};
   /**
    * STYLEABLE_Z3 and STYLEABLE_c4 hold the same two values in the same order as separate objects;
    * the second is also the single value of STYLEABLE_u5, and the first is index 2 of
    * STYLEABLE_R1.
    */
   public static final int[] STYLEABLE_Z3 = new int[]{2130968746, 2130969622};
   public static final int[] STYLEABLE_c4 = new int[]{2130968746, 2130969622};
   /**
    * The two values of STYLEABLE_f4 also occur next to each other, in this order, in longer arrays
    * such as STYLEABLE_Z, STYLEABLE_e2, STYLEABLE_C4 and STYLEABLE_n6, each time at a different
    * index.
    */
   public static final int[] STYLEABLE_f4 = new int[]{2130969424, 2130969427};
   /**
    * STYLEABLE_i4 and STYLEABLE_m4 differ only at index 0; indices 1 and 2 hold the same two
    * values in both.
    */
   public static final int[] STYLEABLE_i4 = new int[]{16843958, 16844159, 2130969239};
   public static final int[] STYLEABLE_m4 = new int[]{16842804, 16844159, 2130969239};
   public static final int[] STYLEABLE_q4 = new int[]{2130968797, 2130969154};
   public static final int[] STYLEABLE_r4 = new int[]{2130969323};
   public static final int[] STYLEABLE_t4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] STYLEABLE_u4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968628, 2130968855, 2130969070, 2130969071, 2130969331, 2130969432, 2130969598};
   public static final int[] STYLEABLE_v4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969387, 2130969477};
   /**
    * STYLEABLE_w4 holds the six consecutive values 2130969305 to 2130969310, so 2130969308 is
    * index 3.
    */
   public static final int[] STYLEABLE_w4 = new int[]{2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
   public static final int[] STYLEABLE_x4 = new int[]{2130968630, 2130968935, 2130969313, 2130969315, 2130969357, 2130969612};
   public static final int[] STYLEABLE_y4 = new int[]{2130969333, 2130969336};
   public static final int[] STYLEABLE_z4 = new int[]{2130968675, 2130968892, 2130969162, 2130969311, 2130969314, 2130969439};
   public static final int[] STYLEABLE_A4 = new int[]{2130968907, 2130969163};
   public static final int[] STYLEABLE_B4 = new int[]{2130969528, 2130969529, 2130969530};
   public static final int[] STYLEABLE_C4 = new int[]{16842964, 16842973, 16843039, 2130968954, 2130969045, 2130969127, 2130969129, 2130969131, 2130969132, 2130969133, 2130969134, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969147, 2130969150, 2130969298, 2130969424, 2130969427};
   public static final int[] STYLEABLE_D4 = new int[]{2130968794, 2130969527};
   public static final int[] STYLEABLE_E4 = new int[]{2130968932, 2130968933, 2130968934, 2130969238, 2130969287, 2130969295, 2130969319, 2130969327, 2130969337, 2130969599, 2130969600, 2130969601};
   public static final int[] STYLEABLE_F4 = new int[]{16843126, 16843465, 2130969340};
   public static final int[] STYLEABLE_G4 = new int[]{2130969466};
   public static final int[] STYLEABLE_H4 = new int[]{16842972, 16843551, 2130969202, 2130969314, 2130969627};
   public static final int[] STYLEABLE_I4 = new int[]{2130969282};
   public static final int[] STYLEABLE_K4 = new int[]{2130969302, 2130969624};
   public static final int[] STYLEABLE_L4 = new int[]{2130969342, 2130969348};
   public static final int[] STYLEABLE_M4 = new int[]{16842948, 16842987, 16842993, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969164, 2130969404, 2130969453, 2130969459};
   public static final int[] STYLEABLE_N4 = new int[]{2130969085};
   public static final int[] STYLEABLE_O4 = new int[]{2130968712};
   public static final int[] STYLEABLE_Q4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968799, 2130968848, 2130968908, 2130969042, 2130969072, 2130969161, 2130969391, 2130969392, 2130969413, 2130969414, 2130969478, 2130969486, 2130969628};
   /**
    * STYLEABLE_R4 holds 10 values that climb by one except between indices 4 and 5, where
    * 2130968877 is followed by 2130968879; index = value − 2130968873 holds up to index 4 and
    * value − 2130968874 from index 5 on, so 2130968883 is index 9.
    */
   public static final int[] STYLEABLE_R4 = new int[]{2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883};
   /**
    * STYLEABLE_c5 holds 11 values; the first seven run consecutively from 2130968862 to 2130968868
    * at indices 0 to 6, and its last four match the last four of STYLEABLE_X2 in the same order.
    */
   public static final int[] STYLEABLE_c5 = new int[]{2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969424, 2130969427, 2130969475, 2130969476};
   public static final int[] STYLEABLE_d5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969043, 2130969044, 2130969157, 2130969158, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969572, 2130969573, 2130969574, 2130969578, 2130969603, 2130969604, 2130969605, 2130969607};
   public static final int[] STYLEABLE_e5 = new int[]{2130969450, 2130969451, 2130969452};
   public static final int[] STYLEABLE_f5 = new int[]{16843039, 2130968610, 2130968631, 2130968693, 2130968696, 2130968697, 2130968954, 2130969288};
   public static final int[] STYLEABLE_o5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969372};
   public static final int[] STYLEABLE_p5 = new int[]{16842960, 2130968853};
   public static final int[] STYLEABLE_q5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   public static final int[] STYLEABLE_r5 = new int[]{16843161};
   public static final int[] STYLEABLE_s5 = new int[]{2130968909};
   public static final int[] STYLEABLE_t5 = new int[]{
      16843044, 16843045, 16843074, 2130969441, 2130969457, 2130969492, 2130969493, 2130969497, 2130969569, 2130969570, 2130969571, 2130969602, 2130969609, 2130969610
   };
   public static final int[] STYLEABLE_u5 = new int[]{2130969622};
   public static final int[] STYLEABLE_v5 = new int[]{16842754, 16842994, 16843087};
   /**
    * STYLEABLE_w5 holds 26 ascending values from 2130969500 to 2130969526 with 2130969523 not
    * among them, so index = value − 2130969500 up to 2130969522 at index 22, and value −
    * 2130969501 after it, making 2130969524 index 23.
    */
   public static final int[] STYLEABLE_w5 = new int[]{
      2130969500,
      2130969501,
      2130969502,
      2130969503,
      2130969504,
      2130969505,
      2130969506,
      2130969507,
      2130969508,
      2130969509,
      2130969510,
      2130969511,
      2130969512,
      2130969513,
      2130969514,
      2130969515,
      2130969516,
      2130969517,
      2130969518,
      2130969519,
      2130969520,
      2130969521,
      2130969522,
      2130969524,
      2130969525,
      2130969526
   };
   public static final int[] STYLEABLE_X5 = new int[]{
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969026, 2130969035, 2130969531, 2130969559
   };
   public static final int[] STYLEABLE_l6 = new int[]{2130969557};
   /**
    * STYLEABLE_n6 holds 63 values, indices 0 to 62; the eleven consecutive values 2130968722 to
    * 2130968732 fill indices 3 to 13, so there index = value − 2130968719.
    */
   public static final int[] STYLEABLE_n6 = new int[]{
      16842766,
      16842906,
      16843088,
      2130968722,
      2130968723,
      2130968724,
      2130968725,
      2130968726,
      2130968727,
      2130968728,
      2130968729,
      2130968730,
      2130968731,
      2130968732,
      2130968884,
      2130968885,
      2130968886,
      2130968887,
      2130968888,
      2130968889,
      2130968960,
      2130968961,
      2130968962,
      2130968963,
      2130968964,
      2130968965,
      2130968971,
      2130968972,
      2130968973,
      2130968974,
      2130968975,
      2130968976,
      2130968977,
      2130968980,
      2130969047,
      2130969048,
      2130969049,
      2130969050,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969352,
      2130969353,
      2130969354,
      2130969355,
      2130969356,
      2130969366,
      2130969367,
      2130969368,
      2130969384,
      2130969385,
      2130969386,
      2130969424,
      2130969427,
      2130969461,
      2130969462,
      2130969463,
      2130969464,
      2130969465,
      2130969483,
      2130969484,
      2130969485
   };
   public static final int[] STYLEABLE_x7 = new int[]{16842804, 2130968966, 2130968967};
   /**
    * STYLEABLE_B7 holds 30 values; the six consecutive values 2130968856 to 2130968861 sit at
    * indices 5 to 10 here and at indices 3 to 8 in STYLEABLE_a.
    */
   public static final int[] STYLEABLE_B7 = new int[]{
      16842927, 16843072, 2130968740, 2130968807, 2130968808, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130969257, 2130969258, 2130969289, 2130969298, 2130969321, 2130969322, 2130969372, 2130969479, 2130969480, 2130969481, 2130969581, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590
   };
   public static final int[] STYLEABLE_C7 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968696};
   /**
    * STYLEABLE_D7 holds 11 values: the nine consecutive values 16843552 to 16843560 at indices 0
    * to 8, then 16843770 and 16843840, the same two that follow that run in STYLEABLE_J2.
    */
   public static final int[] STYLEABLE_D7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
   public static final int[] STYLEABLE_E7 = new int[]{16842960, 2130968686, 2130968850, 2130968851, 2130968949, 2130969163, 2130969312, 2130969357, 2130969460, 2130969611, 2130969613};
   public static final int[] STYLEABLE_F7 = new int[]{2130968853, 2130969400, 2130969401, 2130969402, 2130969403};
   public static final int[] STYLEABLE_G7 = new int[]{16842752, 16842970, 2130969344, 2130969347, 2130969561};
   public static final int[] STYLEABLE_H7 = new int[]{16842964, 2130968696, 2130968697};
   public static final int[] STYLEABLE_I7 = new int[]{16842948};
   /**
    * STYLEABLE_J7 holds three values, indices 0 to 2, and is the last array created during class
    * initialization, because static fields are set in the order they are declared.
    */
   public static final int[] STYLEABLE_J7 = new int[]{16842960, 16842994, 16842995};

}
