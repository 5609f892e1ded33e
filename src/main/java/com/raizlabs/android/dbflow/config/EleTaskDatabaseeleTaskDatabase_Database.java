/*
 * Declares the database named eleTaskDatabase, at schema version 3, for five study-task model
 * classes. The constructor takes the shared DatabaseHolder and points the holder's per-table
 * lookup for every model at this definition. It then records each class in the inherited models
 * list, the table-name map and the adapter map, creating one adapter per model with the same
 * holder and definition. The overrides return fixed flags: not in memory, and foreign keys,
 * backups and consistency checks off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.elearning.studytasks.db.EleTaskDatabase;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo_Adapter;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo_Adapter;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity_Adapter;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo_Adapter;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo_Adapter;

/**
 * This is used to create the database schema.
 */
public final class EleTaskDatabaseeleTaskDatabase_Database extends DatabaseDefinition {

  public EleTaskDatabaseeleTaskDatabase_Database(DatabaseHolder holder) {
    // Each existing model has a line here plus a matching models, modelTableNames and
    // modelAdapters group below, and a new model follows the same pattern.
    holder.putDatabaseForTable(UserLearningTaskEntity.class, this);
    holder.putDatabaseForTable(UserSubTaskVo.class, this);
    holder.putDatabaseForTable(RecommendsBannerVo.class, this);
    holder.putDatabaseForTable(PagerResultUserTaskVo.class, this);
    holder.putDatabaseForTable(UserTaskVo.class, this);

    models.add(UserLearningTaskEntity.class);
    // Two tables, UserLearningTaskEntity and RecommendsBannerVo, use the class name as the table
    // name; the other three use snake_case, so lookups by table name need the exact string.
    modelTableNames.put("UserLearningTaskEntity", UserLearningTaskEntity.class);
    modelAdapters.put(UserLearningTaskEntity.class, new UserLearningTaskEntity_Adapter(holder, this));

    models.add(UserSubTaskVo.class);
    modelTableNames.put("user_sub_task_vo", UserSubTaskVo.class);
    modelAdapters.put(UserSubTaskVo.class, new UserSubTaskVo_Adapter(holder, this));

    models.add(RecommendsBannerVo.class);
    modelTableNames.put("RecommendsBannerVo", RecommendsBannerVo.class);
    modelAdapters.put(RecommendsBannerVo.class, new RecommendsBannerVo_Adapter(holder, this));

    models.add(PagerResultUserTaskVo.class);
    modelTableNames.put("pager_result_user_task_vo", PagerResultUserTaskVo.class);
    modelAdapters.put(PagerResultUserTaskVo.class, new PagerResultUserTaskVo_Adapter(holder, this));

    models.add(UserTaskVo.class);
    modelTableNames.put("user_task_vo", UserTaskVo.class);
    modelAdapters.put(UserTaskVo.class, new UserTaskVo_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleTaskDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // SQLite compares version 3 with the version stored in an existing database file, so a schema
    // change to these tables needs this number raised.
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    return "eleTaskDatabase";
  }
}
