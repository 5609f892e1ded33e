/*
 * Enum of two share kinds whose toString yields the lowercase codes "shake" and "normal" instead
 * of the constant names.
 */
package com.umeng.socialize.bean;

import com.nd.sdp.imapp.fix.Hack;

public enum ShareType {

	SHAKE {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String toString() {
			return "shake";
		}
	},
	NORMAL {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String toString() {
			return "normal";
		}
	};

	ShareType() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
