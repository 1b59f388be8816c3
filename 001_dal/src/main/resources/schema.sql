-- Schema of the data-access library for MariaDB. Running it drops and recreates every table.
-- Load it with: mariadb -u root test < 001_dal/src/main/resources/schema.sql

DROP TABLE IF EXISTS audit_logs;
CREATE TABLE audit_logs (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    user_name VARCHAR(255) NOT NULL,
    action VARCHAR(64),
    category VARCHAR(64),
    result VARCHAR(64),
    action_data VARCHAR(255) NOT NULL,
    response_data VARCHAR(255)
);

DROP TABLE IF EXISTS lms_properties;
CREATE TABLE lms_properties (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    name VARCHAR(255) NOT NULL,
    value VARCHAR(255),
    description VARCHAR(255)
);

DROP TABLE IF EXISTS sps_command_log_request;
CREATE TABLE sps_command_log_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    request_iv BIGINT NOT NULL,
    job_id BIGINT NOT NULL,
    unit_phone VARCHAR(255) NOT NULL,
    request_raw_data BLOB,
    error_message VARCHAR(1024),
    error_code VARCHAR(255)
);

DROP TABLE IF EXISTS sps_command_log_response;
CREATE TABLE sps_command_log_response (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    response_iv BIGINT NOT NULL,
    unit_phone VARCHAR(20) NOT NULL,
    response_raw_data BLOB,
    error_code VARCHAR(255),
    error_message VARCHAR(1024)
);

DROP TABLE IF EXISTS component_encryption_keys;
CREATE TABLE component_encryption_keys (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    serial_number VARCHAR(255) NOT NULL UNIQUE,
    encryption_key BLOB NOT NULL
);

DROP TABLE IF EXISTS components;
CREATE TABLE components (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    serial_number VARCHAR(255) NOT NULL UNIQUE,
    type VARCHAR(10) NOT NULL,
    unit_id BIGINT,
    tenant_name VARCHAR(64) NOT NULL,
    hw_version VARCHAR(16),
    sw_version VARCHAR(16)
);

DROP TABLE IF EXISTS sps_state;
CREATE TABLE sps_state (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    iv INT NOT NULL DEFAULT 0,
    time_diff BIGINT NOT NULL DEFAULT 0,
    encryption_mode VARCHAR(64),
    fota_state VARCHAR(64),
    serial_number VARCHAR(255) NOT NULL UNIQUE,
    fota_state_msg VARCHAR(255)
);

DROP TABLE IF EXISTS units;
CREATE TABLE units (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    crm_asset_id VARCHAR(255) UNIQUE,
    serial_number VARCHAR(255) NOT NULL UNIQUE,
    phone_number VARCHAR(20) NOT NULL UNIQUE,
    activation_start DATETIME(3),
    activation_end DATETIME(3),
    owner_phone VARCHAR(20) UNIQUE,
    tenant_name VARCHAR(64) NOT NULL,
    encryption_mode VARCHAR(64) NOT NULL,
    sps_state_id BIGINT NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS unmanaged_units;
CREATE TABLE unmanaged_units (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    serial_number VARCHAR(255) NOT NULL UNIQUE,
    iv INT NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS jobs;
CREATE TABLE jobs (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    name VARCHAR(64) NOT NULL,
    description VARCHAR(255) NOT NULL,
    request_id VARCHAR(255),
    status VARCHAR(64) NOT NULL,
    response_code VARCHAR(255),
    response_logs VARCHAR(255),
    status_update_date DATETIME(3) NOT NULL,
    user_id BIGINT NOT NULL DEFAULT 0,
    tenant_name VARCHAR(255),
    parent_id BIGINT,
    origin_id BIGINT
);

DROP TABLE IF EXISTS sps_command_arguments;
CREATE TABLE sps_command_arguments (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    arguments TEXT,
    job_id BIGINT NOT NULL,
    message_id VARCHAR(255),
    security_token VARCHAR(255),
    destination_id VARCHAR(255),
    exec_type VARCHAR(255),
    unit_serial VARCHAR(255)
);

DROP TABLE IF EXISTS job_steps;
CREATE TABLE job_steps (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    name VARCHAR(255) NOT NULL,
    description VARCHAR(255),
    status VARCHAR(64) NOT NULL,
    job_id BIGINT,
    spawned_job_id BIGINT
);

DROP TABLE IF EXISTS who_am_i_telemetry;
CREATE TABLE who_am_i_telemetry (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    iccid VARCHAR(255) NOT NULL,
    msisdn VARCHAR(255) NOT NULL,
    gateway_id VARCHAR(255) NOT NULL,
    panel_id VARCHAR(255),
    battery_id VARCHAR(255) NOT NULL,
    idu_hw_version TINYINT NOT NULL DEFAULT 0,
    idu_sw_version VARCHAR(255) NOT NULL,
    panel_version VARCHAR(255) NOT NULL,
    battery_version VARCHAR(255) NOT NULL,
    soc TINYINT NOT NULL DEFAULT 0,
    lac SMALLINT NOT NULL DEFAULT 0,
    cell_id SMALLINT NOT NULL DEFAULT 0,
    rssi TINYINT NOT NULL DEFAULT 0,
    number_of_sms_received_since_reset SMALLINT NOT NULL DEFAULT 0,
    operation_mode TINYINT NOT NULL DEFAULT 0,
    message_iv INT NOT NULL DEFAULT 0,
    unit_id BIGINT NOT NULL,
    job_id BIGINT
);

DROP TABLE IF EXISTS daily_telemetry;
CREATE TABLE daily_telemetry (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    security_token INT NOT NULL DEFAULT 0,
    unit_id BIGINT NOT NULL,
    job_id BIGINT,
    telemetry_time_stamp DATETIME(3) NOT NULL,
    credit_minutes SMALLINT NOT NULL DEFAULT 0,
    on_time SMALLINT NOT NULL DEFAULT 0,
    standby_time SMALLINT NOT NULL DEFAULT 0,
    no_reception_time SMALLINT NOT NULL DEFAULT 0,
    critical_events_counter TINYINT NOT NULL DEFAULT 0,
    key_press_counter TINYINT NOT NULL DEFAULT 0,
    average_cellular_reception TINYINT NOT NULL DEFAULT 0,
    cellular_reception_changes SMALLINT NOT NULL DEFAULT 0,
    max_temperature TINYINT NOT NULL DEFAULT 0,
    charging_status SMALLINT NOT NULL DEFAULT 0,
    max_current_panel TINYINT NOT NULL DEFAULT 0,
    max_current_load TINYINT NOT NULL DEFAULT 0,
    max_current_battery TINYINT NOT NULL DEFAULT 0,
    max_volt_panel DOUBLE NOT NULL DEFAULT 0,
    max_volt_load DOUBLE NOT NULL DEFAULT 0,
    max_volt_battery DOUBLE NOT NULL DEFAULT 0,
    battery_cycles SMALLINT NOT NULL DEFAULT 0,
    state_of_health TINYINT NOT NULL DEFAULT 0,
    number_of_sms_received TINYINT NOT NULL DEFAULT 0
);

DROP TABLE IF EXISTS daily_telemetry_data_packets;
CREATE TABLE daily_telemetry_data_packets (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    creation_date DATETIME(3),
    update_date DATETIME(3),
    deleted BOOLEAN NOT NULL DEFAULT 0,
    panel_generated_power TINYINT NOT NULL DEFAULT 0,
    user_load_power TINYINT NOT NULL DEFAULT 0,
    state_of_charge TINYINT NOT NULL DEFAULT 0,
    start_time DATETIME(3) NOT NULL,
    end_time DATETIME(3) NOT NULL,
    is_partial_data BOOLEAN NOT NULL DEFAULT 0,
    telemetry_id BIGINT NOT NULL
);

DELIMITER //

-- Adds one to the IV of an SPS state and returns the new value.
CREATE OR REPLACE PROCEDURE nextIV(IN sps_state_id BIGINT, OUT unit_iv INT)
BEGIN
    UPDATE sps_state SET iv = iv + 1 WHERE id = sps_state_id;
    SELECT iv INTO unit_iv FROM sps_state WHERE id = sps_state_id;
END //

-- Adds one to the IV of the unmanaged unit with this serial number and returns the new value.
CREATE OR REPLACE PROCEDURE nextUnmanagedUnitIV(IN serial VARCHAR(255), OUT unit_iv INT)
BEGIN
    UPDATE unmanaged_units SET iv = iv + 1 WHERE serial_number = serial;
    SELECT iv INTO unit_iv FROM unmanaged_units WHERE serial_number = serial;
END //

DELIMITER ;
