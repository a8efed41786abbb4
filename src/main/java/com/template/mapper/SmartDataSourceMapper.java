/*
 * Data-source persistence on MyBatis-Plus: BaseMapper supplies CRUD for SmartDataSource, and three
 * annotated queries add reads. getDataSourceInfo inner-joins smart_data_class on the class id, so
 * a source whose class row is missing returns no result. getDepart returns every smart_department
 * row unfiltered. selectPageDsSource left-joins instead, so sources without a class still appear.
 * It adds a condition only for each non-null field, using exact match on class id and status and
 * substring LIKE on name, URL and description, and it orders by newest update.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartDataSource;
import com.template.model.pojo.SmartDataSourceJobParams;
import com.template.model.pojo.SmartDepartment;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * The paging query takes no page arguments; a PageHelper.startPage call just before it limits the
 * result, e.g. page 3 of size 10 gives rows 21 to 30. An empty-string filter still counts as
 * non-null, producing LIKE '%%', which matches every non-null value.
 */
@Repository
public interface SmartDataSourceMapper extends BaseMapper<SmartDataSource> {
    /**
     * 根据id查询数据源
     * @param id 数据源id
     */
    @Select("SELECT " +
            "    ds_id " +
            "    ,c.ds_cls_id ds_cls_id " +
            "    ,ds_cls_name " +
            "    ,ds_cls_driver " +
            "    ,ds_name " +
            "    ,ds_url " +
            "    ,ds_user " +
            "    ,ds_password " +
            "    ,ds_status " +
            "    ,ds_descrition " +
            "    ,ds_source " +
            "    ,ds_target " +
            "FROM " +
            "    smart_data_class c, " +
            "    smart_data_source s  " +
            "WHERE " +
            "    s.ds_id = #{id} " +
            "    AND c.ds_cls_id = s.ds_cls_id " )
    SmartDataSourceJobParams getDataSourceInfo(Integer id);
    
    /**
     * 返回部门信息
     */
    @Select(
            "SELECT " +
                    "    * " +
                    " FROM " +
                    "    smart_department "
    )
    List<SmartDepartment> getDepart();
    
    /**
     * 数据源分页查询
     * @param smartDataSource 查询条件
     */
    @Select({"<script>",
            "   SELECT ",
            "      ds_id, s.ds_cls_id, ds_cls_name, ds_name, ds_url, ds_user, ds_password, ds_status, ds_descrition, ds_source ",
            "      , ds_target, ds_create_time, ds_update_time ",
            "   FROM smart_data_source s ",
            "      LEFT JOIN smart_data_class c ON s.ds_cls_id = c.ds_cls_id ",
            "   <where>",
            "      <if test='dsClsId != null'>AND s.ds_cls_id = #{dsClsId}</if>",
            "      <if test='dsStatus != null'>AND ds_status = #{dsStatus}</if>",
            "      <if test='dsName != null'>AND ds_name like CONCAT('%', #{dsName}, '%')</if>",
            "      <if test='dsUrl != null'>AND ds_url like CONCAT('%', #{dsUrl}, '%')</if>",
            "      <if test='dsDescrition != null'>AND ds_descrition like CONCAT('%', #{dsDescrition}, '%')</if>",
            "   </where>",
            "   ORDER BY ds_update_time DESC",
            "</script>"})
    List<SmartDataSource> selectPageDsSource(SmartDataSource smartDataSource);
}
