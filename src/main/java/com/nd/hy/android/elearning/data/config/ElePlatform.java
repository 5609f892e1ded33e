/*
 * Lists the server environments the app can target. Each constant returns its own fixed set of
 * endpoint roots (main, legacy, base platform, AUC and video error upload), a solution code, and
 * whether mock clients are used. The constants draw on the shared private URL strings below, so
 * several environments resolve to the same value for some roles. Each constant also holds a
 * project id, client id and client secret that are filled in at runtime through the setters.
 * Because an enum constant is a single shared instance, a value set on it is seen everywhere that
 * constant is used.
 */
package com.nd.hy.android.elearning.data.config;

public enum ElePlatform implements IPlatform {

    /**
     * 正式环境
     */
    RELEASE {

        // RELEASE reads only the release constants, uses solution "uc101" and turns both mock
        // flags off.
        @Override
        public String getBaseUrl() {
            return BASE_URL_FOR_RELEASE;
        }

        @Override
        public String getOldBaseUrl() {
            return BASE_URL_OLD_FOR_RELEASE;
        }

        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_RELEASE;
        }

        @Override
        public String getAucPlatformUrl() {
            return AUC_URL_FOR_RELEASE;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            return "uc101";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_RELEASE;
        }
    },

    /**
     * pre正式环境
     */
    PRE_FORMAL {

        @Override
        public String getBaseUrl() {
            return BASE_URL_FOR_PRE_FORMAL;
        }

        @Override
        public String getOldBaseUrl() {
            return BASE_URL_OLD_FOR_PRE_FORMAL;
        }

        // PRE_FORMAL takes its main and legacy roots from the pre-formal constants, but its
        // platform and AUC values equal the release ones. Its main root has the same value as
        // AWS's.
        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_FORMAL;
        }

        @Override
        public String getAucPlatformUrl() {
            return AUC_URL_FOR_FORMAL;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            // Pre-formal shares the "uc101beta" solution with TEST, DEV and MOCK, while RELEASE,
            // AWS, DYEJIA and TEST100 return "uc101".
            return "uc101beta";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_FORMAL;
        }

    },

    /**
     * AWS测试环境
     */
    AWS {

        @Override
        public String getBaseUrl() {

            return BASE_URL_FOR_AWS;
        }

        @Override
        public String getOldBaseUrl() {

            return BASE_URL_OLD_FOR_AWS;
        }

        // AWS has its own legacy, AUC and main constants, but its platform constant holds the same
        // value as the release platform.
        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_AWS;
        }

        @Override
        public String getAucPlatformUrl() {

            return AUC_URL_FOR_AWS;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            return "uc101";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_AWS;
        }
    },

    /**
     * 测试环境
     */
    TEST{
        // TEST reads the debug constants and is one of only two constants for which isTest returns
        // true.
        @Override
        public String getBaseUrl() {

            return BASE_URL_FOR_DEBUG;
        }

        @Override
        public String getOldBaseUrl() {

            return BASE_URL_OLD_FOR_DEBUG;
        }

        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_DEBUG;
        }

        @Override
        public String getAucPlatformUrl() {

            return AUC_URL_FOR_DEBUG;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            return "uc101beta";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_DEBUG;
        }
    },

    /**
     * 开发环境
     */
    DEV{
        // DEV has its own main, legacy and video-upload roots, but its platform and AUC values
        // equal the debug ones used by TEST.
        @Override
        public String getBaseUrl() {

            return BASE_URL_FOR_DEV;
        }

        @Override
        public String getOldBaseUrl() {

            return BASE_URL_OLD_FOR_DEV;
        }

        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_DEV;
        }

        @Override
        public String getAucPlatformUrl() {

            return AUC_URL_FOR_DEV;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            return "uc101beta";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_DEV;
        }
    },

    /**
     * MOCK环境
     */
    MOCK {
        // MOCK returns exactly the same URLs and solution as TEST and differs only in the two mock
        // flags. isTest is false for it.
        @Override
        public String getBaseUrl() {

            return BASE_URL_FOR_DEBUG;
        }

        @Override
        public String getOldBaseUrl() {

            return BASE_URL_OLD_FOR_DEBUG;
        }

        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_DEBUG;
        }

        @Override
        public String getAucPlatformUrl() {

            return AUC_URL_FOR_DEBUG;
        }

        // MOCK is the only constant that returns true for both mock-client checks.
        @Override
        public boolean isMockClient() {
            return true;
        }

        @Override
        public boolean isMockOldClient() {
            return true;
        }

        @Override
        public String getSolution() {
            return "uc101beta";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_DEBUG;
        }
    },

    /**
     * DYEJIA has its own constants except for video upload, which shares the beta value. Unlike
     * the other main roots, its main root carries a path after the host.
     */
    DYEJIA {
        @Override
        public String getBaseUrl() {

            return BASE_URL_FOR_DYEJIA;
        }

        @Override
        public String getOldBaseUrl() {

            return BASE_URL_OLD_FOR_DYEJIA;
        }

        @Override
        public String getBasePlatformUrl() {
            return BASE_URL_BASE_PLATFORM_FOR_DYEJIA;
        }

        @Override
        public String getAucPlatformUrl() {

            return AUC_URL_FOR_DYEJIA;
        }

        @Override
        public boolean isMockClient() {
            return false;
        }

        @Override
        public boolean isMockOldClient() {
            return false;
        }

        @Override
        public String getSolution() {
            return "uc101";
        }

        @Override
        public String getVideoErrorUploadUrl() {
            return BASE_URL_VIDEO_ERROR_UPLOAD_DYEJIA;
        }
    },
	
	/**
	 * 测试100环境
	 */
	TEST100 {
		// TEST100 has its own main and legacy roots, and its platform, AUC and video-upload values
		// equal the debug ones. It uses "uc101" and isTest is false for it.
		@Override
		public String getBaseUrl() {

			return BASE_URL_FOR_TEST100;
		}

		@Override
		public String getOldBaseUrl() {

			return BASE_URL_OLD_FOR_TEST100;
		}

		@Override
		public String getBasePlatformUrl() {
			return BASE_URL_BASE_PLATFORM_FOR_TEST100;
		}

		@Override
		public String getAucPlatformUrl() {

			return AUC_URL_FOR_TEST100;
		}

		@Override
		public boolean isMockClient() {
			return false;
		}

		@Override
		public boolean isMockOldClient() {
			return false;
		}

		@Override
		public String getSolution() {
			return "uc101";
		}

		@Override
		public String getVideoErrorUploadUrl() {
			return BASE_URL_VIDEO_ERROR_UPLOAD_TEST100;
		}
    },
    /**
     * The lone semicolon ends the constant list and is required because fields and methods follow
     * in the enum body.
     */
    ;

    /**
     * Endpoint roots are grouped per environment. To repoint one environment's role, change the
     * constant its method returns, and check first whether other environments return the same
     * constant.
     */
    private static final String BASE_URL_FOR_RELEASE = "http://gateway.prod.example";
    private static final String BASE_URL_OLD_FOR_RELEASE = "http://legacy-api.prod.example";
    private static final String BASE_URL_BASE_PLATFORM_FOR_RELEASE = "http://platform.prod.example";
    private static final String AUC_URL_FOR_RELEASE = "http://auth.prod.example";
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_RELEASE = "http://log.prod.example/v1/log/play/error";


    /**
     * The "FORMAL" platform and AUC constants are used only by PRE_FORMAL.
     */
    private static final String BASE_URL_FOR_PRE_FORMAL = "http://gateway.beta.example";      // 正式环境Pre
    private static final String BASE_URL_OLD_FOR_PRE_FORMAL = "http://legacy-api.preprod.example";      // 正式环境Pre
    private static final String BASE_URL_BASE_PLATFORM_FOR_FORMAL = "http://platform.prod.example";   // 正式环境Pre开放平台
    private static final String AUC_URL_FOR_FORMAL = "http://auth.prod.example";  // 正式环境Portal
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_FORMAL = "http://log.beta.example/v1/log/play/error";


    /**
     * The AWS main root has the same value as the pre-formal main root, so both environments reach
     * the same main gateway.
     */
    private static final String BASE_URL_FOR_AWS = "http://gateway.beta.example";  // AWS环境
    private static final String BASE_URL_OLD_FOR_AWS = "http://legacy-api.aws.example";  // AWS环境
    private static final String BASE_URL_BASE_PLATFORM_FOR_AWS = "http://platform.prod.example";    // 正式环境开放平台
    private static final String AUC_URL_FOR_AWS = "http://auth.aws.example";
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_AWS = "http://log.beta.example/v1/log/play/error";


    /**
     * The DEV platform and AUC values match TEST's, even though DEV keeps separate constants for
     * them.
     */
    private static final String BASE_URL_FOR_DEV = "http://gateway.dev.example";   // 开发环境
    private static final String BASE_URL_OLD_FOR_DEV = "http://legacy-api.dev.example";   // 开发环境
    private static final String BASE_URL_BASE_PLATFORM_FOR_DEV = "http://platform.test.example";    // 测试环境
    private static final String AUC_URL_FOR_DEV = "http://auth.test.example";    // 开发环境
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_DEV = "http://log.dev.example/v1/log/play/error";

    /**
     * The debug set is shared by TEST and MOCK, and its video-upload value is also repeated in the
     * TEST100 constant.
     */
    private static final String BASE_URL_FOR_DEBUG = "http://gateway.debug.example";   // 测试环境
    private static final String BASE_URL_OLD_FOR_DEBUG = "http://legacy-api.test.example";   // 测试环境
    private static final String BASE_URL_BASE_PLATFORM_FOR_DEBUG = "http://platform.test.example";  // 测试开放平台
    private static final String AUC_URL_FOR_DEBUG = "http://auth.test.example";    // 测试AUC
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_DEBUG = "http://log.debug.example/v1/log/play/error";

    /**
     * The TEST100 platform, AUC and video-upload values match the debug set.
     */
    private static final String BASE_URL_FOR_TEST100 = "http://gateway.test100.example";    // 测试环境
    private static final String BASE_URL_OLD_FOR_TEST100 = "http://legacy-api.test100.example";    // 测试环境
    private static final String BASE_URL_BASE_PLATFORM_FOR_TEST100 = "http://platform.test.example";  // 测试开放平台
    private static final String AUC_URL_FOR_TEST100 = "http://auth.test.example";    // 测试AUC
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_TEST100 = "http://log.debug.example/v1/log/play/error";

    /**
     * The video-upload value for this environment equals the pre-formal and AWS ones.
     */
    private static final String BASE_URL_FOR_DYEJIA = "http://gateapi.partner.example/gateapi";
    private static final String BASE_URL_OLD_FOR_DYEJIA = "http://legacy-api.partner.example";
    private static final String BASE_URL_BASE_PLATFORM_FOR_DYEJIA = "http://platform.partner.example";
    private static final String AUC_URL_FOR_DYEJIA = "http://auth.partner.example";
    private static final String BASE_URL_VIDEO_ERROR_UPLOAD_DYEJIA = "http://log.beta.example/v1/log/play/error";

    /**
     * The project id is null on every constant until setProjectId is called, and it stays set on
     * that shared constant afterwards.
     */
    private String projectId;

    /**
     * The client id starts at zero on every constant until setClientId assigns it.
     */
    private int clientId;

    /**
     * isTest is true only for TEST and DEV, so MOCK and TEST100 count as non-test even though they
     * use test endpoints.
     */
    @Override
    public boolean isTest() {
        return this == TEST || this == DEV;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public int getClientId() {
        return clientId;
    }

    /**
     * The setters write into the shared enum constant, so values configured once apply to every
     * later caller that selects the same environment.
     */
    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * The client secret is null until setClientSecret runs. It is declared after the accessors,
     * but that does not change its default or when it can be used.
     */
    private String clientSecret;

    /**
     * The plat code is the same fixed value for every constant and does not vary by environment.
     */
    @Override
    public String getPlatCode() {
        return "5021";
    }
}
