/*
 * Plain holder of one points-mall category: its identifier and display name, both strings and null
 * until set.
 */
package cn.brasato.home_my.entity_two;

/**
 * A category of the points mall (Score/scoreGoodType).
 */
public class GoodType {

    private String type_id;
    private String name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
