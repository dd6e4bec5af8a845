/*
 * ORMLite maps each Region to one row of the region table, keyed by code and carrying its parent
 * code, name and short name. Because toString returns the name, an array of Regions can feed
 * ArrayWheelAdapter directly.
 */
package cn.brasato.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the region table: provinces have parent code "100000".
 */
@DatabaseTable(tableName = "region")
public class Region {

    /**
     * The code is the table's primary key, so each code may appear only once and ORMLite's id
     * lookups use it.
     */
    @DatabaseField(id = true, columnName = "code")
    private String code;
    @DatabaseField(columnName = "parentcode")
    private String parentcode;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "simple_name")
    private String simple_name;

    /**
     * ORMLite needs the no-argument constructor to build objects for the rows it reads.
     */
    public Region() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
    }

    /**
     * The wheel pickers show String.valueOf(item).
     */
    @Override
    public String toString() {
        return name;
    }
}
