/*
 * Creates one instance of each activity repository when the class loads and hands them all out
 * through a single shared manager. The constructor is private and INSTANCE is final, so every
 * caller in the process gets the same repository objects. The cached answers of Repository.get are
 * static anyway, so they are shared whichever instance asks.
 */
package com.nd.sdp.social3.conference.repository;

import com.nd.sdp.social3.conference.repository.activity.ActivityBizRepository;
import com.nd.sdp.social3.conference.repository.apply.ApplyBizRepository;
import com.nd.sdp.social3.conference.repository.area.AreaBizRepository;
import com.nd.sdp.social3.conference.repository.atlas.AtlasBizRepository;
import com.nd.sdp.social3.conference.repository.config.ConfigureCacheRepository;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.sdp.social3.conference.repository.member.ActMemberBizRepository;
import com.nd.sdp.social3.conference.repository.production.ProductionBizRepository;
import com.nd.sdp.social3.conference.repository.remind.ActRemindBizRepository;

/**
 * The repositories of the activity service, one of each for the process.
 */
public final class RepositoryManager {

    /**
     * Built eagerly during static initialization, which the JVM runs once and thread-safely, so
     * getRepository needs no locking.
     */
    private static final RepositoryManager INSTANCE = new RepositoryManager();

    private final ActivityBizRepository activityBizRepository = new ActivityBizRepository();
    private final AtlasBizRepository atlasBizRepository = new AtlasBizRepository();
    private final ProductionBizRepository productionBizRepository = new ProductionBizRepository();
    private final AreaBizRepository areaBizRepository = new AreaBizRepository();
    /**
     * Held by its interface, so callers depend only on IConfigureBiz and the implementation is
     * chosen here alone.
     */
    private final IConfigureBiz configureBizRepository = new ConfigureCacheRepository();
    private final ApplyBizRepository applyBizRepository = new ApplyBizRepository();
    private final ActMemberBizRepository actMemberBizRepository = new ActMemberBizRepository();
    private final ActRemindBizRepository actRemindBizRepository = new ActRemindBizRepository();

    /**
     * Private, so INSTANCE stays the only manager.
     */
    private RepositoryManager() {
    }

    public static RepositoryManager getRepository() {
        return INSTANCE;
    }

    public ActivityBizRepository getActivityBizRepository() {
        return activityBizRepository;
    }

    public AtlasBizRepository getAtlasBizRepository() {
        return atlasBizRepository;
    }

    public ProductionBizRepository getProductionBizRepository() {
        return productionBizRepository;
    }

    public AreaBizRepository getAreaBizRepository() {
        return areaBizRepository;
    }

    public IConfigureBiz getConfigureBizRepository() {
        return configureBizRepository;
    }

    public ApplyBizRepository getApplyBizRepository() {
        return applyBizRepository;
    }

    public ActMemberBizRepository getActMemberBizRepository() {
        return actMemberBizRepository;
    }

    public ActRemindBizRepository getActRemindBizRepository() {
        return actRemindBizRepository;
    }
}
