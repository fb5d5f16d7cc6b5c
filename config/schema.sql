-- Tables of the Logger and SystemAvailability servers, in the schema named by MF.dbaseName.
-- Load into the database of the same name:
--   createdb -h 127.0.0.1 -U postgres teldelor && psql -h 127.0.0.1 -U postgres -d teldelor -f config/schema.sql
CREATE SCHEMA teldelor;
CREATE TABLE teldelor.BL_ACTIVITY (TS_DATE timestamp, TS_MILLISEC integer, APPLICATION_ID integer, TRAN_TYPE_ID integer);
CREATE TABLE teldelor.ERROR (TS_DATE timestamp, TS_MILLISEC integer, USER_IDENTITY varchar, SESSION_ID varchar, APPLICATION_NAME varchar, TRANSACTION_ID bigint, EXCEPTION_NAME varchar, CLASS_NAME varchar, METHOD_NAME varchar, ERROR_TEXT varchar, DUMP text);
CREATE TABLE teldelor.PERFORMANCE (TS_DATE timestamp, TS_MILLISEC integer, USER_IDENTITY varchar, SESSION_ID varchar, APPLICATION_NAME varchar, TRANSACTION_ID bigint, CHECK_POINT_TYPE varchar, STATUS varchar, COMMENT_TEXT varchar, PERFINFO_OBJECT varchar);
CREATE TABLE teldelor.SECURITY (TS_DATE timestamp, TS_MILLISEC integer, USER_IDENTITY varchar, SESSION_ID varchar, APPLICATION_NAME varchar, TRANSACTION_ID bigint, EVENT_TYPE varchar, COMMENT_TEXT varchar);
CREATE TABLE teldelor.TRACE (TS_DATE timestamp, TS_MILLISEC integer, LEVELX integer, HOST_NAME varchar, APP_ID varchar, THREAD_NAME varchar, CLASS_NAME varchar, METHOD_NAME varchar, CONTENT text);
CREATE TABLE teldelor.TRANSACTION (TS_DATE timestamp, TS_MILLISEC integer, USER_IDENTITY varchar, SESSION_ID varchar, APPLICATION_NAME varchar, TRANSACTION_ID bigint, TRANSACTION_NAME varchar, TRANSACTION_RESULT varchar, TRANSACTION_DATA text, LOGGING_POINT varchar);
-- STARTDAY is the day of the week, 1 = Sunday ... 7 = Saturday.
CREATE TABLE teldelor.SA_BASICSYSSCH (SYSTEMNAME varchar, STARTDAY integer, STARTTIME time, ENDTIME time);
-- UPIN is the number of seconds the system is down from DOWNTIME on.
CREATE TABLE teldelor.SA_SCHEXCEPTSCH (SYSTEMNAME varchar, DOWNTIME timestamp, UPIN integer);
CREATE TABLE teldelor.SA_UNEXPECTSYSSCH (SYSTEMNAME varchar, DOWNTIME timestamp);
