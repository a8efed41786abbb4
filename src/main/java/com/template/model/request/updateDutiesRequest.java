/*
 * Carries a duty update; none of its fields is validated.
 */
package com.template.model.request;

import lombok.Data;

/**
 * 功能描述：职务
 *
 */
@Data
public class updateDutiesRequest {

    private Integer id;

    private String name;

    private Integer categoryId;

}
