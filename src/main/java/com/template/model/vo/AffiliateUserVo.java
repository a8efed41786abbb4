/*
 * Carries a related person's id, name, card number and identity id.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 关联人
 */
@Data
public class AffiliateUserVo {

    private Integer id;

    private String name;

    private String cardNo;

    private Integer identityId;
}
