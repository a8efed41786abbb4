package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartMenu;
import com.template.model.result.PageUtils;

/**
* @description 针对表【smart_menu】的数据库操作Service
*/
public interface SmartMenuService extends IService<SmartMenu> {

    /**
    * @Description 添加SmartMenu
    * @Param [smartMenu]
    **/
    int insertSmartMenu(SmartMenu smartMenu);

   /**
    * Returns an int, where the inherited IService updateById returns a boolean.
    */
   int updateSmartMenu(SmartMenu smartMenu);

    /**
    * @Description 分页查询 未删除的SmartMenu
    * @Param [pageNum, pageSize, name]
    **/
    PageUtils<SmartMenu> queryPageSmartMenus(int pageNum, int pageSize, String name);

    /**
    * @Description 逻辑删除 SmartMenu
    * @Param [id]
    **/
    int deleteSmartMenuById(int id);

    /**
     * @Description 根据id查询 菜单信息
     * @Param [id]
     * @Return com.template.model.pojo.SmartMenu
     **/
    SmartMenu getSmartById(int id);

    /**
     * Takes no selection argument and returns a single menu; which row is returned depends on the
     * implementation.
     */
    SmartMenu getSmartMenu();

    /**
     * 按名称查询菜单权限   权限名称  路径
     * @param name
     * @param route
     * @return
     */
    SmartMenu querySmartMenuByName(String name, String route);
}
