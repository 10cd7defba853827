-- Tables of the smscenter database. install.action runs this file from the working directory,
-- split into statements at each semicolon.
create table user (
	user_id int not null auto_increment primary key,
	username varchar(64) not null,
	password varchar(64) not null,
	authority int not null default 0,
	createtime datetime,
	autoblackkey varchar(1024),
	notifynumber varchar(32)
) default charset=utf8mb4;

create table device (
	device_id int not null auto_increment primary key,
	name varchar(64),
	ip varchar(64),
	port int,
	login_name varchar(64),
	login_pwd varchar(64)
) default charset=utf8mb4;

create table devicelimit (
	devicelimit_id int not null auto_increment primary key,
	device_id int not null,
	totalday int not null default 0,
	totalweek int not null default 0,
	totalmonth int not null default 0,
	currentday int not null default 0,
	currentweek int not null default 0,
	currentmonth int not null default 0,
	port int not null default 0
) default charset=utf8mb4;

create table userdevice (
	userdevice_id int not null auto_increment primary key,
	user_id int not null,
	device_id int not null,
	sims varchar(255) not null default ''
) default charset=utf8mb4;

create table contact (
	contact_id int not null auto_increment primary key,
	name varchar(64),
	phone varchar(32),
	user varchar(64),
	py varchar(128),
	company varchar(128),
	job varchar(64),
	email varchar(128),
	address varchar(255),
	birthday varchar(32),
	zipcode varchar(16),
	remark varchar(255)
) default charset=utf8mb4;

create table grouplist (
	group_id int not null auto_increment primary key,
	name varchar(64),
	user varchar(64)
) default charset=utf8mb4;

create table groupcontact (
	groupcontact_id int not null auto_increment primary key,
	group_id int not null,
	contact_id int not null,
	user varchar(64)
) default charset=utf8mb4;

create table inbox (
	inbox_id int not null auto_increment primary key,
	sender varchar(32),
	content text,
	status int not null default 0,
	time datetime,
	sim varchar(8),
	pushed int not null default 0,
	device_id int
) default charset=utf8mb4;

create table outbox (
	outbox_id int not null auto_increment primary key,
	phone varchar(32),
	content text,
	time datetime,
	sim varchar(8),
	status int not null default 2,
	hash_id varchar(32),
	user varchar(64),
	device_id int
) default charset=utf8mb4;

create table log (
	log_id int not null auto_increment primary key,
	type int,
	time datetime,
	ip varchar(64),
	user varchar(64)
) default charset=utf8mb4;

create table template (
	template_id int not null auto_increment primary key,
	name varchar(64),
	content text,
	matchchar varchar(32),
	user varchar(64),
	startrow int not null default 1,
	startcol int not null default 1
) default charset=utf8mb4;

create table clocksms (
	clock_id int not null auto_increment primary key,
	recv text,
	content text,
	sendtime datetime,
	user varchar(64),
	device_id int,
	port varchar(255),
	circulation int not null default 0
) default charset=utf8mb4;

create table constsms (
	constsms_id int not null auto_increment primary key,
	content text,
	user varchar(64)
) default charset=utf8mb4;

create table blacklist (
	blacklist_id int not null auto_increment primary key,
	type int,
	number varchar(32),
	user varchar(64)
) default charset=utf8mb4;

create table simroute (
	simroute_id int not null auto_increment primary key,
	device_id int,
	prefix varchar(32),
	port varchar(255)
) default charset=utf8mb4;
