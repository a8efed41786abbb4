/*
 * One ranking row: a user's id and name with their usage amount.
 */
package com.template.model.tongji;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 用户用量排名
 */
@Data
public class Tj {

    private Integer userId;

    private String userName;

    private BigDecimal amount;
}
