/*
 * Represents any user, whether student, teacher or parent, by identityId, along with their class
 * or department, Seewo student uid and two kinds of WeChat openid. isPush and isCancel are Integer
 * flags, so null is possible alongside 0 and 1.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户表
 */
@Data
public class SmartUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //姓名
    private String name;

    //卡号
    private String cardNo;

    //身份：1学生 2老师 3家长
    private Integer identityId;

    //所在班级id
    private Integer schoolClass;

    //所在部门id
    private Integer departmentId;

    //希沃学生uid
    private String xwStudentUid;

    //微信开放平台openid
    private String openId;

    //公众号openid
    private String gzhOpenId;

    //是否推送预警：1推送
    private Integer isPush;

    //是否注销：0正常 1注销
    private Integer isCancel;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
