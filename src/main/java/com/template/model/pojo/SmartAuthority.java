/*
 * Links a user id to a permission group id, and that group in turn lists the menu ids. Rows are
 * soft-deleted through the deleted flag, and createTime is formatted in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户权限表
 */
@Data
public class SmartAuthority implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //用户id
    private Integer userId;

    //权限组id
    private Integer groupId;

    //逻辑删除 未删除：0；删除：1
    private Integer deleted;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
