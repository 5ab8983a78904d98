package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;
