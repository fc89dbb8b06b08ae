package com.velbedor.duck.baseutils.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.DaoSession;
import app.model.UserData;

/**
 * 用户信息数据表
 */
public class UserDataDao extends AbstractDao<UserData, Long> {

    public static final String TABLENAME = "USER_DATA";

    /**
     * Properties of entity UserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Qq = new Property(4, String.class, "qq", false, "QQ");
        public final static Property Telephone = new Property(5, String.class, "telephone", false, "TELEPHONE");
        public final static Property Weixin = new Property(6, String.class, "weixin", false, "WEIXIN");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Photo = new Property(8, String.class, "photo", false, "PHOTO");
        public final static Property NetCoins = new Property(9, int.class, "netCoins", false, "NET_COINS");
        public final static Property AuthType = new Property(10, String.class, "authType", false, "AUTH_TYPE");
        public final static Property AuthName = new Property(11, String.class, "authName", false, "AUTH_NAME");
        public final static Property AuthPassword = new Property(12, String.class, "authPassword", false, "AUTH_PASSWORD");
        public final static Property AuthUnionid = new Property(13, String.class, "authUnionid", false, "AUTH_UNIONID");
        public final static Property Province = new Property(14, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        public final static Property Area = new Property(16, String.class, "area", false, "AREA");
        public final static Property Serverupdateindexinclient = new Property(17, String.class, "serverupdateindexinclient", false, "SERVERUPDATEINDEXINCLIENT");
        public final static Property Sid = new Property(18, String.class, "sid", false, "SID");
        public final static Property MusicPurchase = new Property(19, String.class, "musicPurchase", false, "MUSIC_PURCHASE");
        public final static Property Guestid = new Property(20, String.class, "guestid", false, "GUESTID");
    }

    public UserDataDao(DaoConfig config) {
        super(config);
    }

    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: id
                "\"USERID\" TEXT," + // 2: userid
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"QQ\" TEXT," + // 4: qq
                "\"TELEPHONE\" TEXT," + // 5: telephone
                "\"WEIXIN\" TEXT," + // 6: weixin
                "\"EMAIL\" TEXT," + // 7: email
                "\"PHOTO\" TEXT," + // 8: photo
                "\"NET_COINS\" INTEGER NOT NULL ," + // 9: netCoins
                "\"AUTH_TYPE\" TEXT," + // 10: authType
                "\"AUTH_NAME\" TEXT," + // 11: authName
                "\"AUTH_PASSWORD\" TEXT," + // 12: authPassword
                "\"AUTH_UNIONID\" TEXT," + // 13: authUnionid
                "\"PROVINCE\" TEXT," + // 14: province
                "\"CITY\" TEXT," + // 15: city
                "\"AREA\" TEXT," + // 16: area
                "\"SERVERUPDATEINDEXINCLIENT\" TEXT," + // 17: serverupdateindexinclient
                "\"SID\" TEXT," + // 18: sid
                "\"MUSIC_PURCHASE\" TEXT," + // 19: musicPurchase
                "\"GUESTID\" TEXT);"); // 20: guestid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserData entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getId());

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        stmt.bindLong(4, entity.getSex());

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(5, qq);
        }

        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(6, telephone);
        }

        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(7, weixin);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(9, photo);
        }
        stmt.bindLong(10, entity.getNetCoins());

        String authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindString(11, authType);
        }

        String authName = entity.getAuthName();
        if (authName != null) {
            stmt.bindString(12, authName);
        }

        String authPassword = entity.getAuthPassword();
        if (authPassword != null) {
            stmt.bindString(13, authPassword);
        }

        String authUnionid = entity.getAuthUnionid();
        if (authUnionid != null) {
            stmt.bindString(14, authUnionid);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(17, area);
        }

        String serverupdateindexinclient = entity.getServerupdateindexinclient();
        if (serverupdateindexinclient != null) {
            stmt.bindString(18, serverupdateindexinclient);
        }

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(19, sid);
        }

        String musicPurchase = entity.getMusicPurchase();
        if (musicPurchase != null) {
            stmt.bindString(20, musicPurchase);
        }

        String guestid = entity.getGuestid();
        if (guestid != null) {
            stmt.bindString(21, guestid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserData entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getId());

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        stmt.bindLong(4, entity.getSex());

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(5, qq);
        }

        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(6, telephone);
        }

        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(7, weixin);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(9, photo);
        }
        stmt.bindLong(10, entity.getNetCoins());

        String authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindString(11, authType);
        }

        String authName = entity.getAuthName();
        if (authName != null) {
            stmt.bindString(12, authName);
        }

        String authPassword = entity.getAuthPassword();
        if (authPassword != null) {
            stmt.bindString(13, authPassword);
        }

        String authUnionid = entity.getAuthUnionid();
        if (authUnionid != null) {
            stmt.bindString(14, authUnionid);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(17, area);
        }

        String serverupdateindexinclient = entity.getServerupdateindexinclient();
        if (serverupdateindexinclient != null) {
            stmt.bindString(18, serverupdateindexinclient);
        }

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(19, sid);
        }

        String musicPurchase = entity.getMusicPurchase();
        if (musicPurchase != null) {
            stmt.bindString(20, musicPurchase);
        }

        String guestid = entity.getGuestid();
        if (guestid != null) {
            stmt.bindString(21, guestid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 1);
    }

    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        UserData entity = new UserData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
                cursor.getInt(offset + 3), // sex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qq
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // telephone
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weixin
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photo
                cursor.getInt(offset + 9), // netCoins
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // authName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // authPassword
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // authUnionid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // province
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // area
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // serverupdateindexinclient
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sid
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // musicPurchase
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // guestid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setQq(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTelephone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeixin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoto(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNetCoins(cursor.getInt(offset + 9));
        entity.setAuthType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuthPassword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAuthUnionid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvince(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setArea(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setServerupdateindexinclient(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMusicPurchase(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGuestid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
