package cn.brasato.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The end of a running SMS code countdown. Type 0 is register, 1 is forget password, 2 is pay
 * password.
 */
@DatabaseTable(tableName = "sms_code")
public class SmsCode {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "end_time")
    private long endTime;
    @DatabaseField(columnName = "type")
    private int type;

    public SmsCode() {
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
