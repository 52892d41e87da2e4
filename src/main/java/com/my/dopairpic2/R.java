package com.my.dopairpic2;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int app_icon=0x7f020000;
		public static final int app_icon2=0x7f020001;
		public static final int app_icon3=0x7f020002;
		public static final int card_a1=0x7f020003;
		public static final int card_a2=0x7f020004;
		public static final int card_a3=0x7f020005;
		public static final int card_b1=0x7f020006;
		public static final int card_b2=0x7f020007;
		public static final int card_b3=0x7f020008;
		public static final int card_c1=0x7f020009;
		public static final int card_c2=0x7f02000a;
		public static final int card_c3=0x7f02000b;
		public static final int card_d1=0x7f02000c;
		public static final int card_d2=0x7f02000d;
		public static final int card_d3=0x7f02000e;
		public static final int card_f1=0x7f02000f;
		public static final int card_f2=0x7f020010;
		public static final int card_f3=0x7f020011;
		public static final int hidden=0x7f020012;
		public static final int memory_card_01=0x7f020013;
		public static final int memory_card_02=0x7f020014;
		public static final int memory_card_03=0x7f020015;
		public static final int memory_card_04=0x7f020016;
	}
	public static final class id {
		public static final int image1=0x7f080001;
		public static final int image10=0x7f08000c;
		public static final int image11=0x7f08000d;
		public static final int image12=0x7f08000e;
		public static final int image2=0x7f080002;
		public static final int image3=0x7f080003;
		public static final int image4=0x7f080004;
		public static final int image5=0x7f080006;
		public static final int image6=0x7f080007;
		public static final int image7=0x7f080008;
		public static final int image8=0x7f080009;
		public static final int image9=0x7f08000b;
		public static final int linear1=0x7f080000;
		public static final int linear2=0x7f080005;
		public static final int linear3=0x7f08000f;
		public static final int linear4=0x7f080012;
		public static final int linear5=0x7f08000a;
		public static final int movesCount=0x7f080016;
		public static final int movesTime=0x7f080017;
		public static final int moves_timexxxx=0x7f080018;
		public static final int ready=0x7f080010;
		public static final int result=0x7f080015;
		public static final int shuffle=0x7f080011;
		public static final int start=0x7f080013;
		public static final int stop=0x7f080014;
	}
	public static final class layout {
		public static final int main=0x7f040000;
	}
	public static final class mipmap {
		public static final int card_a1=0x7f030000;
		public static final int card_a3=0x7f030001;
		public static final int card_b3=0x7f030002;
		public static final int card_c3=0x7f030003;
		public static final int card_d3=0x7f030004;
		public static final int card_f3=0x7f030005;
	}
	public static final class raw {
		public static final int video1=0x7f050000;
	}
	public static final class string {
		public static final int fail=0x7f070000;
		public static final int movesCount=0x7f070001;
		public static final int movesTime=0x7f070002;
		public static final int ready=0x7f070003;
		public static final int shuffle=0x7f070004;
		public static final int start=0x7f070005;
		public static final int stop=0x7f070006;
		public static final int win=0x7f070007;
	}
	public static final class style {
		public static final int AppTheme=0x7f060000;
	}
}
