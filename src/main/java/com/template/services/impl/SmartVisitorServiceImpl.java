package com.template.services.impl;

import org.springframework.stereotype.Service;
import com.template.services.SmartVisitorService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartVisitorMapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartVisitor;
import com.template.model.result.PageUtils;
import com.template.model.vo.VisitorPageVo;
import java.util.List;

@Service
public class SmartVisitorServiceImpl extends ServiceImpl<SmartVisitorMapper, SmartVisitor> implements SmartVisitorService {

    @Override
    public int insertSmartVisitor(SmartVisitor smartVisitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int updateSmartVisitor(SmartVisitor smartVisitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<SmartVisitor> queryPageSmartVisitors(int pageNum, int pageSize, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int deleteSmartVisitorById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SmartVisitor getSmartById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean insertVisitorBatch(List<SmartVisitor> visitorList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<VisitorPageVo> smartVisitorPageByUserId(int pageNum, int pageSize, Integer userId,Integer adminId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer queryVisitorCount(String start, String finish, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<SmartVisitor> queryVisitorPageDatas(int pageNum, int pageSize, Integer type, List<Integer> schoolClassId, String name) {
        throw new UnsupportedOperationException();
    }
}
