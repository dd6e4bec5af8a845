/*
 * Reads region rows from the local ORMLite database opened through DataBaseHelper. It looks up
 * children of a region by "parentcode", provinces as the children of "100000", and a single region
 * by "code". The hasAll variants put a placeholder entry at the front of the list. Its code is
 * "0", and asking for children of "0" returns an empty list without querying. A SQLException is
 * printed, and the caller receives an empty list or null instead.
 */
package cn.brasato.common.model;

import cn.brasato.common.entity.Region;
import cn.brasato.common.utils.DataBaseHelper;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RegionModel {
    private static RegionModel instance;
    /**
     * The method-level lock already serialises callers. Together with the private constructor,
     * this keeps one instance for the process.
     */
    public static synchronized RegionModel getInstance() {
        if (instance == null) {
            synchronized (RegionModel.class) {
                if (instance == null) {
                    instance = new RegionModel();
                }
            }
        }
        return instance;
    }

    private RegionModel() {
    }

    /**
     * A null parentID throws at equals. For "0" the database is never touched and the new empty
     * list is returned.
     */
    public List<Region> getRegionData(String parentID) {
        List<Region> data = new ArrayList<>();
        if(!parentID.equals("0")) {
            try {
                Dao<Region, ?> dao = DataBaseHelper.getHelper().getDao(Region.class);
                List<? extends Region> list = dao.queryBuilder().where().eq("parentcode", parentID).query();
                data.addAll(list);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Example: getRegionData("110000", true) returns the "不限" placeholder at index 0, followed by
     * the rows whose parentcode is "110000". The list is a fresh ArrayList, so inserting into it
     * does not affect the database.
     */
    public List<Region> getRegionData(String parentID,boolean hasAll){
        List<Region> regionData = getRegionData(parentID);
        if(hasAll){
            Region region = new Region();
            region.setName("不限");
            region.setCode("0");
            region.setParentcode(parentID);
            region.setSimple_name("不限");
            regionData.add(0,region);
        }
        return  regionData;
    }

    public List<Region> getProvinceData(){
        return getRegionData("100000");
    }

    /**
     * Same result as getRegionData("100000", true): the placeholder's parentcode is "100000", and
     * the province rows follow it.
     */
    public List<Region> getProvinceData(boolean hasAll){
        List<Region> regionData = getProvinceData();
        if(hasAll){
            Region region = new Region();
            region.setName("不限");
            region.setCode("0");
            region.setParentcode("100000");
            region.setSimple_name("不限");
            regionData.add(0,region);
        }
        return  regionData;
    }

    /**
     * Returns the first row whose code matches. It returns null when there is no match or the
     * query throws.
     */
    public Region getRegionByID(String regionID) {
        Region region = null;
        try {
            Dao<Region, ?> dao = DataBaseHelper.getHelper().getDao(Region.class);
            Object item = dao.queryBuilder().where().eq("code", regionID).queryForFirst();
            if(null!=item && (item instanceof Region)){
                region = (Region)item;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return region;
    }

}
