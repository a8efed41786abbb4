-- 每次启动执行，建立程序使用的全部表

CREATE TABLE IF NOT EXISTS smart_menu (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL COMMENT '菜单名称',
    route VARCHAR(255) COMMENT '路由',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '菜单表';

CREATE TABLE IF NOT EXISTS smart_duties (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL COMMENT '职务名称',
    category_id INT COMMENT '职务类型：1学生 2老师',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '职务表';

CREATE TABLE IF NOT EXISTS smart_department (
    id INT AUTO_INCREMENT PRIMARY KEY,
    parent_id INT NOT NULL DEFAULT 0 COMMENT '上级部门id，0为顶级',
    name VARCHAR(64) NOT NULL COMMENT '部门名称',
    bs_department_no VARCHAR(64) COMMENT '百胜平台部门编号',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '部门表';

CREATE TABLE IF NOT EXISTS smart_grade (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL COMMENT '年级名称',
    grade_no INT COMMENT '年级序号',
    bs_grade_no VARCHAR(64) COMMENT '百胜平台年级编号',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '年级表';

CREATE TABLE IF NOT EXISTS smart_class (
    id INT AUTO_INCREMENT PRIMARY KEY,
    grade_id INT COMMENT '年级id',
    name VARCHAR(64) NOT NULL COMMENT '班级名称',
    class_no INT COMMENT '班级序号',
    bs_class_no VARCHAR(64) COMMENT '百胜平台班级编号',
    class_uid VARCHAR(64) COMMENT '希沃班级uid',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '班级表';

CREATE TABLE IF NOT EXISTS smart_user (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) COMMENT '姓名',
    card_no VARCHAR(64) COMMENT '卡号',
    identity_id INT COMMENT '身份：1学生 2老师 3家长',
    school_class INT COMMENT '所在班级id',
    department_id INT COMMENT '所在部门id',
    xw_student_uid VARCHAR(64) COMMENT '希沃学生uid',
    open_id VARCHAR(64) COMMENT '微信开放平台openid',
    gzh_open_id VARCHAR(64) COMMENT '公众号openid',
    is_push INT NOT NULL DEFAULT 0 COMMENT '是否推送预警',
    is_cancel INT NOT NULL DEFAULT 0 COMMENT '是否注销',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '用户表';

CREATE TABLE IF NOT EXISTS smart_author_group (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL COMMENT '权限组名称',
    menu_ids VARCHAR(1024) COMMENT '菜单id，逗号分隔',
    deleted INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '权限组表';

CREATE TABLE IF NOT EXISTS smart_authority (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT NOT NULL COMMENT '用户id',
    group_id INT COMMENT '权限组id',
    deleted INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '用户权限表';

CREATE TABLE IF NOT EXISTS smart_attendance (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id INT,
    user_uid VARCHAR(64) COMMENT '希沃用户uid',
    class_id INT,
    class_uid VARCHAR(64) COMMENT '希沃班级uid',
    xw_user_name VARCHAR(64),
    xw_student_code VARCHAR(64),
    attend_time DATETIME COMMENT '考勤时间',
    status INT COMMENT '考勤状态'
) COMMENT '考勤记录表';

CREATE TABLE IF NOT EXISTS smart_visitor (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) COMMENT '访客姓名',
    phone VARCHAR(32) COMMENT '访客电话',
    id_card VARCHAR(32) COMMENT '访客身份证号',
    type INT COMMENT '预约类型：1学生家长 2其他访客',
    user_id INT COMMENT '预约人id',
    student_id INT COMMENT '探访学生id',
    agency_id INT COMMENT '到访部门id',
    visit_time DATETIME COMMENT '到访时间',
    reason VARCHAR(255) COMMENT '来访事由',
    status INT NOT NULL DEFAULT 0 COMMENT '状态：0待审核 1通过 2拒绝',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '访客预约表';

CREATE TABLE IF NOT EXISTS smart_warning (
    id INT AUTO_INCREMENT PRIMARY KEY,
    warning_name VARCHAR(64) COMMENT '姓名',
    type VARCHAR(64) COMMENT '事件类型',
    location VARCHAR(255) COMMENT '地点',
    date_time DATETIME COMMENT '时间',
    remark VARCHAR(255) COMMENT '备注',
    statu INT NOT NULL DEFAULT 0 COMMENT '处理状态：0未处理 1已处理',
    image VARCHAR(255) COMMENT '图片',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '预警信息表';

CREATE TABLE IF NOT EXISTS smart_data_class (
    ds_cls_id INT PRIMARY KEY,
    ds_cls_name VARCHAR(64) NOT NULL COMMENT '数据源类型名称',
    ds_cls_driver VARCHAR(128) NOT NULL COMMENT 'JDBC驱动'
) COMMENT '数据源类型表';

INSERT IGNORE INTO smart_data_class (ds_cls_id, ds_cls_name, ds_cls_driver) VALUES (1, 'MySQL', 'com.mysql.cj.jdbc.Driver');

CREATE TABLE IF NOT EXISTS smart_data_source (
    ds_id INT AUTO_INCREMENT PRIMARY KEY,
    ds_cls_id INT COMMENT '数据源类型id',
    ds_name VARCHAR(64) COMMENT '数据源名称',
    ds_url VARCHAR(255) COMMENT '数据源连接地址',
    ds_user VARCHAR(64) COMMENT '数据源用户',
    ds_password VARCHAR(64) COMMENT '数据源密码',
    ds_status INT COMMENT '数据源状态：0异常，1正常',
    ds_descrition VARCHAR(255) COMMENT '数据源描述',
    ds_source INT NOT NULL DEFAULT 0 COMMENT '来源数据库使用次数',
    ds_target INT NOT NULL DEFAULT 0 COMMENT '目的数据库使用次数',
    ds_create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    ds_update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '数据源配置表';

CREATE TABLE IF NOT EXISTS smart_data_source_log (
    log_id INT AUTO_INCREMENT PRIMARY KEY,
    log_name VARCHAR(64) COMMENT '操作名称',
    log_menu VARCHAR(128) COMMENT '操作菜单',
    log_content VARCHAR(128) COMMENT '操作内容',
    log_type VARCHAR(32) COMMENT '操作类型',
    log_ip VARCHAR(64) COMMENT '请求地址',
    log_url VARCHAR(255) COMMENT '请求路径',
    log_time DATETIME COMMENT '操作时间',
    log_action_status INT COMMENT '操作状态：0失败 1成功'
) COMMENT '数据交换中心操作日志表';

CREATE TABLE IF NOT EXISTS smart_data_task (
    tk_id INT AUTO_INCREMENT PRIMARY KEY,
    tk_name VARCHAR(64) NOT NULL COMMENT '任务名称',
    tk_dt_id INT COMMENT '所属部门id',
    tk_ds_id_source INT COMMENT '源数据源id',
    tk_sync_policy INT COMMENT '同步策略',
    tk_exchange_type INT COMMENT '交换方式',
    tk_sql TEXT COMMENT '源查询sql',
    tk_ds_id_destination INT COMMENT '目标数据源id',
    tk_dest_table VARCHAR(255) COMMENT '目标表：表名[注释]',
    tk_exchange_server VARCHAR(64),
    tk_exchange_server_id INT,
    tk_opt_cfg_auto_manual INT NOT NULL DEFAULT 0 COMMENT '每批条数：0默认 1手动',
    tk_opt_cfg_rs_num INT NOT NULL DEFAULT 1000 COMMENT '手动每批条数',
    tk_opt_cfg_default_rs_num INT NOT NULL DEFAULT 1000 COMMENT '默认每批条数',
    tk_opt_cfg_threads_num INT,
    tk_rs_incorrect_data INT NOT NULL DEFAULT 0 COMMENT '错误数据：0记录',
    tk_ds_source_charset VARCHAR(32),
    tk_ds_destination_charset VARCHAR(32),
    tk_col_relationship TEXT COMMENT '字段对应关系',
    tk_swapped_primary_keys VARCHAR(255) COMMENT '交换主键字段',
    tk_cron VARCHAR(64) COMMENT 'cron表达式',
    tk_manual_or_auto INT COMMENT '运行方式：0手动 1自动',
    tk_exe_type INT,
    tk_repet_time INT,
    tk_activation INT NOT NULL DEFAULT 0 COMMENT '状态：0停止 1运行 2暂停',
    tk_descrition VARCHAR(255),
    tk_deleted INT NOT NULL DEFAULT 0,
    tk_next_exe_time VARCHAR(19) COMMENT '下次执行时间',
    tk_create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '数据同步任务表';

CREATE TABLE IF NOT EXISTS smart_data_task_err (
    e_id INT AUTO_INCREMENT PRIMARY KEY,
    e_task_id INT COMMENT '任务id',
    e_msg TEXT COMMENT '信息',
    e_num INT NOT NULL DEFAULT 1 COMMENT '次数',
    e_date_time VARCHAR(19) COMMENT '时间',
    e_create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) COMMENT '数据同步运行日志表';

CREATE TABLE IF NOT EXISTS smart_subject_manage (
    id INT AUTO_INCREMENT PRIMARY KEY,
    subject_name VARCHAR(64) COMMENT '学科名称',
    term VARCHAR(32) COMMENT '学期',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '学科管理表';

CREATE TABLE IF NOT EXISTS smart_subject_rule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    subject_name VARCHAR(64) COMMENT '学科名称',
    term VARCHAR(32) COMMENT '学期',
    rule_name VARCHAR(255) COMMENT '评分标准',
    score_num DOUBLE COMMENT '分值',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '学科评分标准表';

CREATE TABLE IF NOT EXISTS smart_evaluate_student (
    id INT AUTO_INCREMENT PRIMARY KEY,
    card_no VARCHAR(64) COMMENT '学号',
    name VARCHAR(64) COMMENT '学生姓名',
    term VARCHAR(32) COMMENT '学期',
    score_comment VARCHAR(512) COMMENT '评语',
    total_score DOUBLE COMMENT '总分',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '学生评测表';

CREATE TABLE IF NOT EXISTS smart_evaluate_sdetail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    evaluate_id INT COMMENT '学生评测id',
    subject_name VARCHAR(64) COMMENT '学科名称',
    rule_name VARCHAR(255) COMMENT '评分标准',
    score_num DOUBLE COMMENT '获得分数',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '学生评测明细表';

CREATE TABLE IF NOT EXISTS smart_evaluate_teacher (
    id INT AUTO_INCREMENT PRIMARY KEY,
    card_no VARCHAR(64) COMMENT '工号',
    name VARCHAR(64) COMMENT '教师姓名',
    department_id INT COMMENT '部门id',
    term VARCHAR(32) COMMENT '学期',
    lowing_score DOUBLE COMMENT '扣分',
    total_score DOUBLE COMMENT '总分',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '教师评测表';

CREATE TABLE IF NOT EXISTS smart_evaluate_tdetail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    card_no VARCHAR(64) COMMENT '工号',
    term VARCHAR(32) COMMENT '学期',
    score_item VARCHAR(255) COMMENT '评分项',
    parent_id INT COMMENT '父级ID 为0表示是主项',
    score_num DOUBLE COMMENT '评分值',
    own_num DOUBLE COMMENT '获得分数',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '教师评测明细表';

CREATE TABLE IF NOT EXISTS smart_score_manage (
    id INT AUTO_INCREMENT PRIMARY KEY,
    term VARCHAR(32) COMMENT '学期',
    score_item VARCHAR(255) COMMENT '评分项',
    parent_id INT COMMENT '父级ID 为0表示是主项',
    score_num DOUBLE COMMENT '评分值',
    deleted INT NOT NULL DEFAULT 0
) COMMENT '教师评分项目表';

CREATE TABLE IF NOT EXISTS smart_meter (
    id INT AUTO_INCREMENT PRIMARY KEY,
    meter_no VARCHAR(64) COMMENT '表号',
    type INT NOT NULL COMMENT '类型：1水 2电',
    user_id INT COMMENT '用户id'
) COMMENT '水电表';

CREATE TABLE IF NOT EXISTS smart_meter_record (
    id INT AUTO_INCREMENT PRIMARY KEY,
    meter_id INT NOT NULL COMMENT '表id',
    reading DECIMAL(14,2) NOT NULL COMMENT '累计读数',
    read_time DATETIME NOT NULL COMMENT '抄表时间',
    KEY idx_meter_time (meter_id, read_time)
) COMMENT '水电表读数（表计网关写入）';

CREATE TABLE IF NOT EXISTS smart_meter_day (
    id INT AUTO_INCREMENT PRIMARY KEY,
    meter_id INT NOT NULL COMMENT '表id',
    user_id INT COMMENT '用户id',
    type INT NOT NULL COMMENT '类型：1水 2电',
    day DATE NOT NULL COMMENT '日期',
    amount DECIMAL(14,2) NOT NULL DEFAULT 0 COMMENT '日用量',
    KEY idx_day (day)
) COMMENT '水电表日用量';

CREATE TABLE IF NOT EXISTS smart_meter_month (
    id INT AUTO_INCREMENT PRIMARY KEY,
    meter_id INT NOT NULL COMMENT '表id',
    user_id INT COMMENT '用户id',
    type INT NOT NULL COMMENT '类型：1水 2电',
    month VARCHAR(7) NOT NULL COMMENT '月份 yyyy-MM',
    amount DECIMAL(14,2) NOT NULL DEFAULT 0 COMMENT '月用量',
    KEY idx_month (month)
) COMMENT '水电表月用量';
