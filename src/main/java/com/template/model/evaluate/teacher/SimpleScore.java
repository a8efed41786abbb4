/*
 * Wraps a list of SmartScoreManageList entries in one object with Lombok-generated chained getters
 * and setters.
 */
package com.template.model.evaluate.teacher;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SimpleScore对象", description = "")
public class SimpleScore {

    public List<SmartScoreManageList> simpleScoreList;
}
