/*
 * Declares the database named CertificateDatabase for four certificate model classes and wires
 * each one to its table name and adapter. The constructor takes the shared DatabaseHolder and
 * registers this definition as the owner of each model's table. It then fills the inherited models
 * list, the table-name map and the adapter map, creating one adapter per model with the same
 * holder and definition. The remaining methods return fixed settings: schema version 1,
 * file-backed storage, and foreign keys, backups and consistency checks all off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is used to create the database schema.
 */
public final class EleCertificateDatabaseCertificateDatabase_Database extends DatabaseDefinition {

  /**
   * The putDatabaseForTable calls make the holder resolve each of these four classes to this
   * definition.
   */
  public EleCertificateDatabaseCertificateDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(DBAreaInfo.class, this);
    holder.putDatabaseForTable(CertificateDetailVo.class, this);
    holder.putDatabaseForTable(PageResultCertificateVo.class, this);
    holder.putDatabaseForTable(PageResultCertificateTypeVo.class, this);

    models.add(DBAreaInfo.class);
    // Keys in modelTableNames are the SQL table names. This one keeps the class name as written,
    // while the other three use snake_case, so a lookup by table name needs the exact string.
    modelTableNames.put("DBAreaInfo", DBAreaInfo.class);
    modelAdapters.put(DBAreaInfo.class, new DBAreaInfo_Adapter(holder, this));

    models.add(CertificateDetailVo.class);
    modelTableNames.put("certificate_detail_vo", CertificateDetailVo.class);
    modelAdapters.put(CertificateDetailVo.class, new CertificateDetailVo_Adapter(holder, this));

    models.add(PageResultCertificateVo.class);
    modelTableNames.put("page_result_certificate_vo", PageResultCertificateVo.class);
    modelAdapters.put(PageResultCertificateVo.class, new PageResultCertificateVo_Adapter(holder, this));

    models.add(PageResultCertificateTypeVo.class);
    modelTableNames.put("page_result_certificate_type_vo", PageResultCertificateTypeVo.class);
    modelAdapters.put(PageResultCertificateTypeVo.class, new PageResultCertificateTypeVo_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCertificateDatabase.class;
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
    // SQLite compares this schema version with the one stored in an existing database file, so a
    // schema change to these tables needs this number raised.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    return "CertificateDatabase";
  }
}
