/*
 * Enum mapping genders to the string codes "0" and "1" via overridden toString, with a reverse
 * lookup.
 */
package com.umeng.socialize.bean;

import com.nd.sdp.imapp.fix.Hack;

public enum Gender {

	MALE {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String toString() {
			return "0";
		}
	},
	FEMALE {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String toString() {
			return "1";
		}
	};

	Gender() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Scans values comparing toString codes, so "0" gives MALE and "1" FEMALE; any other string,
	 * or null, returns null.
	 */
	public static Gender convertToEmun(String gender) {
		for (Gender g : Gender.values()) {
			if (g.toString().equals(gender)) {
				return g;
			}
		}
		return null;
	}

}
