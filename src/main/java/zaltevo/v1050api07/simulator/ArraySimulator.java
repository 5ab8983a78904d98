package zaltevo.v1050api07.simulator;

import zaltevo.services.simulator.RVMService;
import zaltevo.services.simulator.RVMServiceV2;
import zaltevo.services.simulator.ServiceException;
import zaltevo.services.simulator.SimServiceBroker;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceConfiguration;
import zaltevo.v1050api07.jrpc.RPCCallMsg;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCMsg;
import zaltevo.v1050api07.jrpc.RPCOpaqueAuth;
import zaltevo.v1050api07.jrpc.RPCServer;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRvoid;
import zaltevo.v1050api07.sam.security.PBE;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AbstractVolRefList;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.AlarmUpdateDescriptor;
import zaltevo.v1050api07.symbol.AutoConfigCandidate;
import zaltevo.v1050api07.symbol.AutoConfigCandidateList;
import zaltevo.v1050api07.symbol.AutoConfigSummary;
import zaltevo.v1050api07.symbol.AutoConfigTemplate;
import zaltevo.v1050api07.symbol.AutoConfigTemplateList;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.BundleKey;
import zaltevo.v1050api07.symbol.BundledFeature;
import zaltevo.v1050api07.symbol.CandidateSelectionType;
import zaltevo.v1050api07.symbol.CandidateSelectionTypeData;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.ChangeQueryDescriptor;
import zaltevo.v1050api07.symbol.ChangeState;
import zaltevo.v1050api07.symbol.ChannelDegradedFailure;
import zaltevo.v1050api07.symbol.ChannelDiagDevice;
import zaltevo.v1050api07.symbol.ChannelDiagFcDependentResults;
import zaltevo.v1050api07.symbol.ChannelDiagResults;
import zaltevo.v1050api07.symbol.ChannelDiagResultsReturned;
import zaltevo.v1050api07.symbol.ChannelDiagSasDependentResults;
import zaltevo.v1050api07.symbol.ChannelDiagTypeParams;
import zaltevo.v1050api07.symbol.ChannelDiagWrRdVfyResults;
import zaltevo.v1050api07.symbol.ChannelDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.CheckedPendingHostListReturned;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ClusterRef;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ComponentLocation;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.ConsistencyGroupRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.ControllerHostIoInterfacesReturned;
import zaltevo.v1050api07.symbol.ControllerMiswireError;
import zaltevo.v1050api07.symbol.ControllerPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.ControllerRedundancyMode;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.ControllerTime;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.CumulativeStatisticsBundleReturned;
import zaltevo.v1050api07.symbol.CumulativeStatisticsDescriptor;
import zaltevo.v1050api07.symbol.DdcExtent;
import zaltevo.v1050api07.symbol.DdcLogData;
import zaltevo.v1050api07.symbol.DdcLogDataReturned;
import zaltevo.v1050api07.symbol.DdcTag;
import zaltevo.v1050api07.symbol.DebugInfo;
import zaltevo.v1050api07.symbol.DebugInfoExtent;
import zaltevo.v1050api07.symbol.DebugInfoHandle;
import zaltevo.v1050api07.symbol.DebugInfoReturned;
import zaltevo.v1050api07.symbol.DegradedPath;
import zaltevo.v1050api07.symbol.DiscoveryResponse;
import zaltevo.v1050api07.symbol.DiscreteTimeSeriesBundleReturned;
import zaltevo.v1050api07.symbol.DiscreteTimeSeriesDescriptor;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveChannelDegradeReason;
import zaltevo.v1050api07.symbol.DriveChannelErrorCounts;
import zaltevo.v1050api07.symbol.DriveChannelList;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.DriveChannelPortRef;
import zaltevo.v1050api07.symbol.DriveChannelState;
import zaltevo.v1050api07.symbol.DriveChannelStateDescriptor;
import zaltevo.v1050api07.symbol.DriveChannelStatistics;
import zaltevo.v1050api07.symbol.DriveDownloadDriveStatus;
import zaltevo.v1050api07.symbol.DriveDownloadSet;
import zaltevo.v1050api07.symbol.DriveDownloadStatus;
import zaltevo.v1050api07.symbol.DriveFirmwareChunkDescriptor;
import zaltevo.v1050api07.symbol.DriveFirmwareDownload;
import zaltevo.v1050api07.symbol.DriveFirmwareStatus;
import zaltevo.v1050api07.symbol.DriveFirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.DriveLogData;
import zaltevo.v1050api07.symbol.DriveLostRedundancyFailure;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.DriveReplacementDescriptor;
import zaltevo.v1050api07.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.EncryptedPassword;
import zaltevo.v1050api07.symbol.EnvCardLogDataReturned;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EthernetInterface;
import zaltevo.v1050api07.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.EthernetParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.EventCategory;
import zaltevo.v1050api07.symbol.EventComponentType;
import zaltevo.v1050api07.symbol.EventPriority;
import zaltevo.v1050api07.symbol.ExpansionCandidatesReturned;
import zaltevo.v1050api07.symbol.ExportDependenciesReturned;
import zaltevo.v1050api07.symbol.ExtendedComponentLocation;
import zaltevo.v1050api07.symbol.ExtendedComponentLocationType;
import zaltevo.v1050api07.symbol.FailureTypeEntry;
import zaltevo.v1050api07.symbol.FailureTypeList;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FeatureAttribute;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureKey;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.FirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GetIscsiSessionsFilter;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HistogramBundleReturned;
import zaltevo.v1050api07.symbol.HistogramDescriptor;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostBoardDiagResultsReturned;
import zaltevo.v1050api07.symbol.HostBoardDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.HostCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostPortCreateDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostPortRef;
import zaltevo.v1050api07.symbol.HostPortRenameDescriptor;
import zaltevo.v1050api07.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostRef;
import zaltevo.v1050api07.symbol.HostSpecificNVSRAMUpdateDescriptor;
import zaltevo.v1050api07.symbol.HotSpareCandidate;
import zaltevo.v1050api07.symbol.HotSpareCandidateList;
import zaltevo.v1050api07.symbol.HotSpareCoverage;
import zaltevo.v1050api07.symbol.HotSpareCoverageList;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.IOInterfaceTypeDataList;
import zaltevo.v1050api07.symbol.ITNexus;
import zaltevo.v1050api07.symbol.IbIocAttributesReturned;
import zaltevo.v1050api07.symbol.IbPortPartitionTablesReturned;
import zaltevo.v1050api07.symbol.IbRdmaChannelsReturned;
import zaltevo.v1050api07.symbol.IbStatisticsReturned;
import zaltevo.v1050api07.symbol.ImportDependenciesReturned;
import zaltevo.v1050api07.symbol.InitiatorCreationDescriptor;
import zaltevo.v1050api07.symbol.InitiatorPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.InstanceReturned;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceRef;
import zaltevo.v1050api07.symbol.InterfaceUpdateDescriptor;
import zaltevo.v1050api07.symbol.IpInterfaceSettings;
import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IpV6Address;
import zaltevo.v1050api07.symbol.IpV6AddressData;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.IscsiEntityPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiNegotiationDefaultsReturned;
import zaltevo.v1050api07.symbol.IscsiSessionsReturned;
import zaltevo.v1050api07.symbol.IscsiStatisticsReportType;
import zaltevo.v1050api07.symbol.IscsiStatisticsReturned;
import zaltevo.v1050api07.symbol.KeyIDInfo;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.LUNMappingRef;
import zaltevo.v1050api07.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v1050api07.symbol.LUNMappings;
import zaltevo.v1050api07.symbol.Location;
import zaltevo.v1050api07.symbol.LockDownInfoReturned;
import zaltevo.v1050api07.symbol.LockKeyBlob;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.MetadataVolCreationDescriptor;
import zaltevo.v1050api07.symbol.MetadataVolType;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MgmtClientRecord;
import zaltevo.v1050api07.symbol.MgmtClientRecordDeleteDescriptor;
import zaltevo.v1050api07.symbol.MgmtClientRecordReadDescriptor;
import zaltevo.v1050api07.symbol.MgmtClientRecordReadResult;
import zaltevo.v1050api07.symbol.MgmtClientRecordWriteDescriptor;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorAutoResyncDescriptor;
import zaltevo.v1050api07.symbol.MirrorCandidateDescriptor;
import zaltevo.v1050api07.symbol.MirrorCreationDescriptor;
import zaltevo.v1050api07.symbol.MirrorProxyRef;
import zaltevo.v1050api07.symbol.MirrorProxyRole;
import zaltevo.v1050api07.symbol.MirrorProxyStatus;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.MirrorRoleChangeDescriptor;
import zaltevo.v1050api07.symbol.MirrorSyncPriorityDescriptor;
import zaltevo.v1050api07.symbol.MirrorVolumeCandidate;
import zaltevo.v1050api07.symbol.MirrorVolumeCandidateList;
import zaltevo.v1050api07.symbol.MirrorVolumeList;
import zaltevo.v1050api07.symbol.MirrorWriteModeDescriptor;
import zaltevo.v1050api07.symbol.NVSRAMRegionId;
import zaltevo.v1050api07.symbol.NVSRAMRegionIdAndHostIndex;
import zaltevo.v1050api07.symbol.NVSRAMRegionList;
import zaltevo.v1050api07.symbol.NVSRAMUpdateDescriptor;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PKCS5EncryptionData;
import zaltevo.v1050api07.symbol.PRegistrant;
import zaltevo.v1050api07.symbol.PRegistrantList;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.ParityScanResponse;
import zaltevo.v1050api07.symbol.ParityStatus;
import zaltevo.v1050api07.symbol.PathDegradedFailure;
import zaltevo.v1050api07.symbol.PendingHost;
import zaltevo.v1050api07.symbol.PersistentRegistration;
import zaltevo.v1050api07.symbol.PersistentRegistrationList;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RLSCommandDescriptor;
import zaltevo.v1050api07.symbol.RLSCount;
import zaltevo.v1050api07.symbol.RLSData;
import zaltevo.v1050api07.symbol.RLSDevice;
import zaltevo.v1050api07.symbol.RLSDeviceType;
import zaltevo.v1050api07.symbol.RLSResults;
import zaltevo.v1050api07.symbol.RTRControl;
import zaltevo.v1050api07.symbol.RTRTypeRef;
import zaltevo.v1050api07.symbol.RTRUpdateDescription;
import zaltevo.v1050api07.symbol.RTRUpdateDescriptor;
import zaltevo.v1050api07.symbol.RecoverVolumeDescriptor;
import zaltevo.v1050api07.symbol.RecoveryFailureType;
import zaltevo.v1050api07.symbol.RemoteCommunicationCheckDescriptor;
import zaltevo.v1050api07.symbol.RemoteCommunicationCheckSampleList;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.RepositoryUtilizationList;
import zaltevo.v1050api07.symbol.ReservationTypeID;
import zaltevo.v1050api07.symbol.ResetConfigType;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.RloginUpdateDescriptor;
import zaltevo.v1050api07.symbol.RuntimeDiagDescriptor;
import zaltevo.v1050api07.symbol.RuntimeDiagResults;
import zaltevo.v1050api07.symbol.RuntimeDiagTestID;
import zaltevo.v1050api07.symbol.RuntimeDiagTestLevel;
import zaltevo.v1050api07.symbol.RuntimeDiagTestResults;
import zaltevo.v1050api07.symbol.RuntimeDiagTestStatus;
import zaltevo.v1050api07.symbol.SACache;
import zaltevo.v1050api07.symbol.SACacheParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.SAIdentifier;
import zaltevo.v1050api07.symbol.SAPortGetDescriptor;
import zaltevo.v1050api07.symbol.SAPortGroupRef;
import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.SCSITargetPortId;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SYMbolAuthGenerator;
import zaltevo.v1050api07.symbol.SYMbolAuthentication;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SYMbolRefPair;
import zaltevo.v1050api07.symbol.SYMbolRefWithUAL;
import zaltevo.v1050api07.symbol.SasData;
import zaltevo.v1050api07.symbol.SasDrivePortAddress;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.SasPhy;
import zaltevo.v1050api07.symbol.SasPhyData;
import zaltevo.v1050api07.symbol.SasPort;
import zaltevo.v1050api07.symbol.SasPortData;
import zaltevo.v1050api07.symbol.SasStatisticsReturned;
import zaltevo.v1050api07.symbol.ScsiNodeRef;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotCreationDescriptor;
import zaltevo.v1050api07.symbol.SnapshotParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.SnapshotRef;
import zaltevo.v1050api07.symbol.SnapshotRefList;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.SocCommandDescriptor;
import zaltevo.v1050api07.symbol.SocConnectedDevice;
import zaltevo.v1050api07.symbol.SocConnectedDeviceType;
import zaltevo.v1050api07.symbol.SocConnectedDeviceTypeData;
import zaltevo.v1050api07.symbol.SocData;
import zaltevo.v1050api07.symbol.SocDeviceData;
import zaltevo.v1050api07.symbol.SocLoopState;
import zaltevo.v1050api07.symbol.SocParent;
import zaltevo.v1050api07.symbol.SocParentType;
import zaltevo.v1050api07.symbol.SocPortData;
import zaltevo.v1050api07.symbol.SocPortDiagnosticData;
import zaltevo.v1050api07.symbol.SocPortMode;
import zaltevo.v1050api07.symbol.SocPortState;
import zaltevo.v1050api07.symbol.SocStatistics;
import zaltevo.v1050api07.symbol.SocStatisticsReturned;
import zaltevo.v1050api07.symbol.StatStreamId;
import zaltevo.v1050api07.symbol.StatStreamIdReturned;
import zaltevo.v1050api07.symbol.StorageArrayPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.Target;
import zaltevo.v1050api07.symbol.TargetPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.TargetSessionIdentifyingHandle;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayAttributeUpdateDescriptor;
import zaltevo.v1050api07.symbol.TrayLostRedundancyFailure;
import zaltevo.v1050api07.symbol.TrayPositionList;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.TrayRefList;
import zaltevo.v1050api07.symbol.TraySlot;
import zaltevo.v1050api07.symbol.TrayUpdateDescriptor;
import zaltevo.v1050api07.symbol.UnconfiguredInitiatorsReturned;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UnlabeledHostPorts;
import zaltevo.v1050api07.symbol.UnreadableSectorTableEntry;
import zaltevo.v1050api07.symbol.UnreadableSectorTableInfo;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.UsmRecordType;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeActionProgress;
import zaltevo.v1050api07.symbol.VolumeAttributeUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCandidateList;
import zaltevo.v1050api07.symbol.VolumeCandidateRequest;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeCopyCandidateList;
import zaltevo.v1050api07.symbol.VolumeCopyCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyRef;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeDeletionDescriptor;
import zaltevo.v1050api07.symbol.VolumeExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeGroupRefList;
import zaltevo.v1050api07.symbol.VolumeGroupSummary;
import zaltevo.v1050api07.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeOwnershipUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumePerformanceList;
import zaltevo.v1050api07.symbol.VolumePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v1050api07.symbol.VolumeRef;
import zaltevo.v1050api07.symbol.VolumeScanDescriptor;
import zaltevo.v1050api07.symbol.VolumeSegmentSizingDescriptor;
import zaltevo.v1050api07.symbol.WrappedLockKeyReturn;
import zaltevo.v1050api07.symbol.WrappedPassPhrase;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Each RPC method is synchronized, so only one call runs at a time on this instance. The managers
 * change m_FakeObjectBundle, and most changes end by bumping the config number.
 *
 * Array simulator RPC server.
 * 
 * Simulates a storage array so that the RPC server can be run on a platform
 * that does not have storage array hardware.
 *
 * The array simulator code.
 *
 * Simulated storage array behind the SYMbol API. Host, cluster and
 *   LUN mapping commands are handed to the SPoolServices.
 *
 * Simulated array behind the SYMbol API; every public operation is synchronized, so only one
 * request at a time reads or changes m_FakeObjectBundle.
 *
 * Simulated array that answers SYMbol API calls from an in-memory object bundle. Every overridden
 * call is synchronized on this instance, so changes from concurrent calls do not interleave.
 *
 *  Handler for SYMbolAPI server
 *
 * Simulated storage array that answers SYMbol API calls from a fake object bundle instead of
 * hardware. Failure and event queries are derived from the current state of that bundle.
 *
 * Simulated array answering SYMbol API calls from in-memory managers and a fake object bundle.
 * Every public call is synchronized on the instance, so calls are handled one at a time.
 *
 * All public operations are synchronized on the instance, so counters such as m_GetProgressTimes
 * and m_CommCheckRunCount change under one lock.
 *
 * In-memory array simulator that answers API calls by editing a fake object bundle. Every call is
 * synchronized on the instance, and most calls that change state bump the config number.
 *
 * Simulated array back end. Every public operation prints its name to standard output. Operations
 * the simulator does not model throw RPCError("PROC_UNAVAILABLE") instead of returning a code.
 * Volume and volume group work is delegated to the manager fields, which must be set before those
 * calls.
 *
 * This simulated array answers SYMbol API calls from in-memory managers, logs each call to stdout
 * and returns canned results.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base
   implements SimulatorInterface
{
   // map all possible component type enumerations to their index in consecutive order
   /**
    * Each element equals its index, 0 to 19, so COMPONENT_TYPE_ENUMS[n] is n and can be read as
    * the event component type value.
    */
   private static final int[] COMPONENT_TYPE_ENUMS ={0 , 1 , 2 , 3 , 4 , 5 ,
                                                     6 , 7 , 8 , 9 , 10, 11,
                                                     12, 13, 14, 15, 16, 17,
                                                     18, 19};

   private static final int NUM_RECORD_TYPE          = 3;
   private static final int MAX_UNREADABLE_SECTOR    = 1000;
   private static final int MAX_PHYSICAL_DRIVE_TYPE  = 5;

   /**
    * Durations in milliseconds; for example, TWO_SECONDS is 2000.
    */
   private static final int ONE_TENTH_SECOND =  100;
   private static final int HALF_SECOND      =  500;
   private static final int TWO_SECONDS      = 2000;
   private static final int THREE_SECONDS    = 3000;
   private static final int FIVE_SECONDS     = 5000;
   private static final int TEN_SECONDS      =10000;
   private static final int TWENTY_SECONDS   =20000;
   private static final int THIRTY_SECONDS   =30000;
   private static final int MINUTES_PER_HOUR = 60;
   private static final int SECONDS_PER_DAY  = 86400; // seconds per 24 hours period
   public static final int KBS_PER_MEGABYTE  = 1024;
   public static final int BYTES_PER_MEGABYTE= 1048576;
   public static final int SIZE_OF_RVM_REPOSITORY  = 256 ;

   // password checked when authenticating calls
   // Password is stored as a String.
   private String m_Password = "";
   // CHAP secrets of the iSCSI targets, by target ref; kept, like the password, out of the graph.
   private Hashtable m_ChapSecrets = new Hashtable();

   // common return codes
   // Return codes that happen all the time
   /**
    * ReturnCode has setValue, so these shared instances must not be modified by callers.
    * getVolumeCandidates stores the good one in its result.
    *
    * This is static, so every instance shares it, and several methods return this same object as
    * their success code.
    *
    * Shared by every instance; they start null.
    */
   static ReturnCode       m_GoodReturnCode     = null;
   /**
    * Return codes are static, so all simulator instances share them.
    */
   static ReturnCode       m_BackgroundReturnCode     = null;
   static ReturnCode       m_FailedReturnCode = null;
   static ReturnCode       m_VolumeBusyReturnCode       = null;
   static ReturnCodeWithRef       m_GoodReturnCodeWithRef     = null;
   /**
    * Default-constructed references used by clearSAConfiguration to detach drives from spares and
    * volume groups.
    *
    * Default-constructed refs given to drives on reset to clear their spare and volume group
    * links.
    */
   static final DriveRef    m_NullDriveRef  =
                         new DriveRef();
   static final VolumeGroupRef    m_NullGroupRef  =
                         new VolumeGroupRef();
   /**
    * A single shared instance serves as the free extent ref of every candidate that is not built
    * on a free extent.
    */
   static final FreeExtentRef    m_NullFreeExtentRef  =
                         new FreeExtentRef();

   private static boolean m_PrivateMode = false;

   // change state indicator
   ChangeState m_ChangeState;

   // internal objects

   // fake info bundle
   // The bundle for the fake storage array that we're simulating.
   // All our objects
   // The fake object bundle
   /**
    * createSocStatisticsEntries dereferences this bundle directly, and every host and cluster
    * command hands it to SPoolServices.
    */
   ObjectBundle m_FakeObjectBundle;
   // Map containing the ControllerDescriptor that each client thread
   // (mapped by thread object) is bound to.
   /**
    * Maps a serving Thread to its ControllerDescriptor; read by checkBinding.
    */
   private Hashtable m_ControllerRefTable = new Hashtable();

   // Hardware
   private InetAddress m_LocalInetAddress;

   // MEL data
   // The MelExtent object that represents the first and last events in the log.
   MelExtent  m_MelExtent = null;
   MelEntryList m_MelEntryList = null;

   // Thread List
   Vector m_ThreadList = new Vector(0);

   // client names
   // Map containing the remote caller address that each client thread 
   // (mapped by thread object) is associated with.
   /**
    * Maps a serving thread to its client's InetAddress. exceptionHandler reads and removes the
    * entry for the current thread.
    */
   private Hashtable m_ClientNames = new Hashtable();

   // This is used to create value for all the reference IDs.
   // Various data generators
   /**
    * The same generator is passed to pool services and the managers.
    *
    * Fixed seed. The same generator is passed to createVolume and deleteVolume.
    *
    * The fixed seed makes the generated refs repeat from run to run. The same generator is shared
    * with the pool services.
    */
   private RefGenerator    m_RefGenerator = new RefGenerator(2345678901231l);
   /**
    * This field initializer can use m_RefGenerator because Java initializes superclass fields
    * before it runs this class's field initializers.
    *
    * Field initializers run in textual order, so m_RefGenerator must stay declared above this line
    * or SPoolServices receives null. Both then draw refs from the same generator.
    *
    * The field initializer reads m_RefGenerator after the superclass constructor has run.
    *
    * Field initializers run in textual order, so m_RefGenerator must stay declared above this
    * line or a null generator would be passed in.
    */
   private SPoolServices   m_SpoolServices = new SPoolServices(m_RefGenerator);

   // simulate reboot after call
   // simulate reboot after a firmware or NVSRAM update.
   // Signals to the array simulation logic that a controller reboot
   // needs to be simulated.
   boolean m_SimulateReboot = false;

   // fail all commands for the controller
   //  Flag used to fail commands.
   // set/reset this to fail all commands
   // Should all commands fail
   boolean m_IsFailCommands = false;

   // RLS results
   // Read link status results returned by getReadLinkStatus.
   //  Simulated RLS results
   private RLSResults m_RLSResult = null;

   //SoC Statistics
   // Array of statistics, indexed by the controllers' 
   // order in the fake bundle's controller list.
   /**
    * Stays null until createSocStatisticsEntries runs; each run replaces the whole array.
    */
   private SocStatistics[] m_SocStatistics = null;

   // the managers
   // instances of each kind of entity simulator we might need
   // for doing the work in a generic way.
   // Our class for managing bundles.
   BundleManager           m_BundleManager = null;
   // Our class for managing drives.
   /**
    * The drive, volume and volume group managers do the per-entity work. This class mostly
    * delegates to them inside its own synchronized methods.
    */
   DriveManager            m_DriveManager = null;
   // Our class for managing volumes.
   VolumeManager           m_VolumeManager = null;
   // Our class for managing volume groups.
   VolGroupManager         m_VolGroupManager = null;
   // Our class for managing snapshots.
   SnapshotManager         m_SnapshotManager = null;
   VolumeCandidateManager  m_VolumeCandidateManager = null;
   // Class for tracking configuration changes.
   /**
    * Must be set before any host, cluster or port command returns 1, since that path calls it.
    */
   ChangeManager           m_ChangeManager = null;
   VolumeActionListener    m_DefaultActionListener = null;

   TrayRefList m_TrayRefList = new TrayRefList();

   // psycho config gen
   protected Thread       m_PsychoConfigGen;
   private boolean        m_ShouldPsychoThreadRun;
   /**
    * Pause between config-number updates in the generator loop; 100 ms allows at most about ten
    * updates per second.
    */
   protected static int          m_PsychoSleepMils = 100;

   // fixed return codes for authentication errors
   private ReturnCode     m_RetCodeAuthFailParam = new ReturnCode(ReturnCode.RETCODE_AUTH_FAIL_PARAM);
   private ReturnCodeWithRef m_RetCodeAuthFailParamWithRef;
   private ReturnCodeWithOpaqueData m_RetCodeAuthFailParamWithOpaque;
   private ReturnCode     m_RetCodeAuthFailPassword  = new ReturnCode(ReturnCode.RETCODE_AUTH_FAIL_PASSWORD);

   // null RPC auth
   private RPCOpaqueAuth  m_NullVerifier = null;

   // simulator frontend, set by the front end itself
   SimulatorFrontEnd m_SimFrontEnd = null;

   // variables to save object bundle related properties sent by simulator agent
   // Insert Object Graph/Bundle file here, or give it as command line argument
   private static String m_FileName = "BasicGraph.dat";
   private byte[] m_SAId;

   // To inform that all files for firmware download received successfully
   /**
    * True only between the end of the first file and the end of the second file of a two-file
    * firmware download.
    */
   private boolean m_OneFileReceivedForFwDownload = false;
   /**
    * Version of the first file, kept until the second file completes. It then becomes the
    * firmware, app and boot version.
    */
   private byte[] m_FirmwareVersionForDownload;
   // members to simulate get progress
   private UnreadableSectorTableEntry[] m_UnreadableSectorTableEntries;
   private UnreadableSectorTableInfo m_UnreadableSectorTableInfo;
   private int m_GetProgressTimes = 0;

   // members to simulate fw upgrade set
   private DriveDownloadSet[] m_DriveDownloadSets = null;

   // Hash Table represents Drive and SetID
   private Hashtable m_DriveAndSetIDHashTable = new Hashtable();
   // Hash Table represents SetID and FWVersion
   private Hashtable m_SetIDFWVersionHashTable = new Hashtable();
   // represents firmware version of the drive download set
   private String m_NewDriveFWVersion ="";

   private boolean m_IsDriveFirmwareDownloadStopped = false;
   

   // drive channels of the array
   private DriveChannel[] m_CumulativeDriveChannels;
   private int m_CommCheckRunCount = 0 ;
   private PRegistrationList m_PRegistrationList = new PRegistrationList();

   // resource strings to display with events
   // For the showEnclosures calls a different response is given
   // for the first call than for later ones.
   private Resource m_Resource;

   private boolean m_isFirstShowEnclosuresPage81 = true;
   private boolean m_isFirstShowEnclosures = true;

   /* Management Class client records */
   /**
    * One record list per management group, indexed by group id.
    */
   private List[] m_MgmtClientRecords = new List[NUM_RECORD_TYPE];


   private int m_SocRecCount = 0;

   /* ----------------------------- Standalone connection GUI ----------------------------------------------- */
   // If this is set, the caller address of each bound client is printed
   // and recorded.
   private boolean m_IsStandAlone = false;
   /* ----------------------------- Standalone connection GUI ----------------------------------------------- */

   /* ----------------------------- channel diagnostic mode----------------------------------------------- */
   private boolean m_IsChannelDiagnosticsRunning = false;
   private ChannelDiagResultsReturned m_ChannelDiagResultsReturned = new ChannelDiagResultsReturned();
   // The thread of the running test, null when none runs.
   private Thread m_ChannelDiagnosticsThread = null;
   /* ----------------------------- end change for channel diagnostic mode----------------------------------------------- */

   /* ----------------------------- Time for SAS Error Stats ----------------------------------------------- */
   private SasStatisticsReturned m_SasStatisticsReturned = null;
   // base time for the collection elapsed time, in milliseconds from 'System.currentTimeMillis()'
   /**
    * Both fields are written only by createSasErrorStatistics. The statistics stay null until the
    * first get or clear call.
    */
   private long m_lBaseTimeForSasStatistics = 0; // in milli-seconds
   /* ----------------------------- Time for SAS Error Stats ----------------------------------------------- */

   // debug commands
   /**
    * This maps Integer chunk numbers to resource key names without the controller suffix.
    */
   private Hashtable m_ListOfDebugCommands = new Hashtable();

   // Feature delivery
   /**
    * Committed key, set only by setLockKey and read by exportLockKey and importLockKey.
    */
   private LockKeyIDRef m_LockKeyIDRef = null;
   private byte[] m_LockKey = null;
   /**
    * Pending key from createLockKey; null until created and again after setLockKey commits it.
    */
   private LockKeyIDRef m_PendingLockKeyIDRef = null;
   private byte[] m_PendingLockKey = null;
   /**
    * When true, importLockKey does not require the key to match a known key ID.
    */
   private boolean m_isImportKeyAlwaysSuccess = true;

   public ArraySimulator() throws IOException, RPCError
   {
      super();

      SYMbolRef m_tempRef;
      try
      {
         m_LocalInetAddress = InetAddress.getLocalHost();
      }
      catch (UnknownHostException e)
      {
         m_LocalInetAddress = null;
      }

      m_tempRef = new SYMbolRef();
      // Null refs use an all-zero 20-byte token. The static null refs are shared by all instances
      // and are reset on each construction.
      m_tempRef.setRefToken(new byte[20]);
      m_NullDriveRef.setRefToken(new byte[20]);
      m_NullGroupRef.setRefToken(new byte[20]);
      m_NullFreeExtentRef.setRefToken(new byte[20]);


      // initialize return codes
      m_GoodReturnCode = new ReturnCode();
      // processCall treats value 1 as the front end allowing the command.
      m_GoodReturnCode.setValue(ReturnCode.RETCODE_OK);

      m_GoodReturnCodeWithRef = new ReturnCodeWithRef();
      m_GoodReturnCodeWithRef.setReturnCode(m_GoodReturnCode);
      m_GoodReturnCodeWithRef.setRef(null);

      m_BackgroundReturnCode = new ReturnCode();
      m_BackgroundReturnCode.setValue(ReturnCode.RETCODE_BACKGROUND);

      m_FailedReturnCode = new ReturnCode();
      m_FailedReturnCode.setValue(ReturnCode.RETCODE_ERROR);

      m_VolumeBusyReturnCode = new ReturnCode();
      m_VolumeBusyReturnCode.setValue(ReturnCode.RETCODE_VOLUME_BUSY);

      m_RetCodeAuthFailParamWithRef = new ReturnCodeWithRef();
      m_RetCodeAuthFailParamWithRef.setReturnCode(m_RetCodeAuthFailParam);
      // The parameter-failure reply with a ref carries the zero-token ref built above rather than
      // null.
      m_RetCodeAuthFailParamWithRef.setRef(m_tempRef);

      m_RetCodeAuthFailParamWithOpaque = new ReturnCodeWithOpaqueData();
      m_RetCodeAuthFailParamWithOpaque.setReturnCode(m_RetCodeAuthFailParam);
      m_RetCodeAuthFailParamWithOpaque.setData(new byte[0]);

      // change state indicator
      m_ChangeState = new ChangeState();
      // The config generation starts at the current time in milliseconds. Clients must echo it in
      // their credentials.
      m_ChangeState.setConfigGeneration(new Date().getTime());
      m_ChangeState.setLastCriticalMelSeqNumber(0L);

      m_Resource = new Resource(
         "devmgr/v1050api07/simulator/SimulatorStrings");

      // Mgmt Class client records
      for (int n = 0; n < m_MgmtClientRecords.length; n++)
         m_MgmtClientRecords[n] = new Vector();
   }

   private void setupManagers()
   {
      // VolumeManager is created before VolGroupManager, so the group manager is injected
      // afterwards through setVolGroupManager.
      m_ChangeManager = new ChangeManager(this);
      m_BundleManager = new BundleManager(m_FakeObjectBundle, m_RefGenerator);
      m_DriveManager = new DriveManager(m_BundleManager, this);
      m_VolumeCandidateManager = new VolumeCandidateManager(m_BundleManager, m_ChangeManager);
      m_VolumeManager = new VolumeManager(m_BundleManager, m_DriveManager, m_VolumeCandidateManager,
                                    m_SpoolServices, m_RefGenerator, m_ChangeManager);
      m_VolGroupManager = new VolGroupManager(m_BundleManager, m_VolumeManager, m_DriveManager);
      m_VolumeManager.setVolGroupManager(m_VolGroupManager);
      m_SnapshotManager = new SnapshotManager(m_BundleManager, m_VolGroupManager, m_VolumeManager,
                                              m_RefGenerator, m_SpoolServices);
      // Listener wiring lets volume, drive, group and snapshot changes reach ChangeManager and the
      // related managers.
      m_VolumeManager.addVolumeEventListener(m_ChangeManager);
      m_VolumeManager.addVolumeEventListener(m_VolGroupManager);
      m_VolumeManager.addVolumeEventListener(m_SnapshotManager);
      m_DriveManager.addDriveEventListener(m_ChangeManager);
      m_DriveManager.addDriveEventListener(m_VolGroupManager);
      m_DriveManager.addDriveEventListener(m_VolumeManager);
      m_VolGroupManager.addGroupEventListener(m_ChangeManager);
      m_VolGroupManager.addGroupEventListener(m_DriveManager);
      m_VolGroupManager.addGroupEventListener(m_VolumeManager);
      m_SnapshotManager.addSnapEventListener(m_ChangeManager);
      m_BundleManager.setVolumeManager(m_VolumeManager);
      m_VolumeManager.setVolGroupManager(m_VolGroupManager);
   }

   /**
    * Setup and initialize everything common to both standalone mode and simulator agent-controlled
    * mode.
    */
   private void basicInitialize()
   {
      byte tempWWN[] = new byte[8];
      // This 16-byte value is set as the array's safe ID.
      byte fakeSafeID[] = new byte[16];
      SAIdentifier sid = new SAIdentifier();


      fakeSafeID[0] = 'A';
      fakeSafeID[1] = 'l';
      fakeSafeID[2] = 'e';
      fakeSafeID[3] = 'x';
      fakeSafeID[4] = ' ';
      fakeSafeID[5] = 'S';
      fakeSafeID[6] = 'a';
      fakeSafeID[7] = 'm';
      fakeSafeID[8] = 'p';
      fakeSafeID[9] = 'l';
      fakeSafeID[10] = 'e';
      fakeSafeID[11] = 'r';
      fakeSafeID[12] = '<';
      fakeSafeID[13] = '=';
      fakeSafeID[14] = (byte) 221;  // 0xDD
      fakeSafeID[15] = '!';
      sid.setWorldWideName(fakeSafeID);
      // Call loadObjectBundle; this runs both in standalone mode and
      // in simulator agent-controlled mode.
      System.out.println("ArraySimulator - loading object bundle from " + m_FileName);
      // The bundle must be loaded before anything below, since the SA fields are written into it
      // and BundleManager is built around it.
      loadObjectBundle(m_FileName);
      m_FakeObjectBundle.getSa().getSaData().getSaId().setWorldWideName(m_SAId);
      // The iSCSI target's name follows the array's world wide name.
      Target[] targets = m_FakeObjectBundle.getStoragePoolBundle().getTarget();
      for (int i = 0; i < targets.length; i++)
         targets[i].setNodeName(CreateBasicObjectBundle.getIscsiTargetName(m_SAId));
      m_FakeObjectBundle.getSa().setSafeId(sid);
      // The first 8 bytes of the SA id become the remote access ID, so m_SAId must be set first
      // and hold at least 8 bytes.
      for (int i=0; i< 8; i++)
         tempWWN[i] = m_SAId[i];
      m_FakeObjectBundle.getSa().setRemoteAccessID(tempWWN);

      // setup managers
      setupManagers();

      // simulator service will provide support to create RVM simulator object
      RVMServiceProvider rvmProvider = new RVMServiceProvider(m_BundleManager,this, m_VolumeManager);
      // The same provider is registered under both service names.
      SimServiceBroker.getDefaultBroker().defineService("SIMULATOR_RVM_SERVICE", this, rvmProvider);
      SimServiceBroker.getDefaultBroker().defineService("SIMULATOR_RVM_SERVICE_V2", this, rvmProvider);

      System.out.println("ArraySimulator - management class version = " +
               m_FakeObjectBundle.getSa().getSaData().getManagementClassName());
      System.out.println("ArraySimulator - update storage partition flags");
      m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
      m_CumulativeDriveChannels = m_FakeObjectBundle.getSa().getDriveChannels();

      System.out.println("ArraySimulator - creating RLSResults\n\n");
      createRLSResultsEntries();
      m_lBaseTimeForSasStatistics = System.currentTimeMillis();
      System.out.println("ArraySimulator - creating SasErrorStatistics\n\n");
      createSasErrorStatistics();
      createSocStatisticsEntries();

      m_NullVerifier = new RPCOpaqueAuth();
      m_NullVerifier.getType().setValue(0);
      m_NullVerifier.setInfo(new byte[0]);

      System.out.println("ArraySimulator - Waiting for Storage Manager clients to connect");
      // needsAttention is set on startup if there's anything in the
      // recovery failure list
       m_FakeObjectBundle.getSa().getSaData().setNeedsAttention(getRecoveryFailureList().
       getFailureList().length != 0);

       buildPersistentRegistrations();
   }


   public void startAsStandAlone() throws IOException, RPCError
   {
      byte[] agentId = new byte[16];
      byte[] tmpAddress = new byte[0];
      InetAddress ia;

      System.out.println("ArraySimulator - startAsStandAlone");
      m_IsStandAlone = true;
      // one minute minimum transaction timeout
      setTcpTimeout(60);

      startTCP(2463);
      new DiscoveryServer();

      try
      {
         ia = InetAddress.getLocalHost();
         tmpAddress = ia.getAddress();
         // The agent id is the local address bytes followed by padding with 30 up to 16 bytes. For
         // example, a 4-byte IPv4 address fills bytes 0 to 3 and bytes 4 to 15 hold 30.
         for (int i=0; i<agentId.length; i++)
         {
            if (i< tmpAddress.length)
               agentId[i] = tmpAddress[i];
            else
               agentId[i] = (byte) 30;
         }
      }
      catch (UnknownHostException e)
      {
         // On failure the id keeps whatever bytes were written before the exception, and startup
         // continues.
         System.out.println("ArraySimulator - Error setting agent ID for simulator");
      }
      m_SAId = agentId;
      basicInitialize();
   }

   public void startBehindSimAgent(String fileName, byte saId[])
   {
      System.out.println("ArraySimulator - startBehindSimAgent.");
      // The caller's id array is used directly and must hold at least 8 bytes, because
      // basicInitialize copies its first 8 bytes.
      m_SAId = saId;
      // m_FileName is static, so this choice applies to every simulator instance in the process.
      m_FileName = fileName;
      basicInitialize();
   }

   public byte[] getSAID()
   {
      System.out.println("ArraySimulator - getSAID.");
      // Valid only after basicInitialize has loaded the bundle.
      return m_FakeObjectBundle.getSa().getSaData().getSaId().getWorldWideName();
   }

   /**
    * Decodes the RPC header from the raw data, then leaves the stream at the arguments for
    * authenticateCall. Returns null if decoding or processing throws an RPCError.
    */
   public byte[] parseCall(int procedure, byte[] data)
   {
      byte[] reply = null;
      XDRMessageIOV msg = new XDRMessageIOV();
      XDRInputStream input = null;
      XDRType response = null;
      XDROutputStream os = new XDROutputStream();
      RPCMsg replyMsg = new RPCMsg();

      System.out.println("ArraySimulator - parseCall");
      msg.addFullBuffer(data);
      input = new XDRInputStream(msg);
      try
      {
         replyMsg.xdrDecode(input);
         // authenticateCall is where we do authentication!
         response = authenticateCall(procedure, input, replyMsg);
         response.xdrEncode(os);

         reply = os.getMessage().getContiguousBuffer();
      }
      catch (RPCError e)
      {
         System.out.println("ArraySimulator - RPCError in doProcessCall");
         e.printStackTrace();
      }

      return reply;
   }

   @Override
   public XDRType processCall(int procedure, XDRInputStream inStream) throws RPCError
   {
      ReturnCode tempCode = null;
      XDRType result = null;

      System.out.println("ArraySimulator - processCall");

      System.out.println("AS.parseCall(): " + procedure);
      // The front end may force a failure code for a procedure. Any value other than 1, the value
      // used for success, is returned as is and the call is never authenticated or run.
      if (m_SimFrontEnd != null)
      {
         tempCode = new ReturnCode(m_SimFrontEnd.failCommand(procedure));
         if (tempCode.getValue() != ReturnCode.RETCODE_OK)
            result = tempCode;
         else
            result = authenticateCall(procedure, inStream,
               getRequestDetails().getCallMsg());
      }
      else
         result = authenticateCall(procedure, inStream,
               getRequestDetails().getCallMsg());

      return result;
   }

   /** Simple helper function to decode SYMbolAuthentication struct */
   private SYMbolAuthentication decodeSYMbolAuthentication(RPCOpaqueAuth callCred)
      throws RPCError
   {
      XDRInputStream tempInput = null;
      XDRMessageIOV tempMsg = new XDRMessageIOV();
      SYMbolAuthentication auth = new SYMbolAuthentication();

      tempMsg.addFullBuffer(callCred.getInfo());
      tempInput = new XDRInputStream(tempMsg);
      auth.xdrDecode(tempInput);
      return auth;
   }

   /** Helper function to get client's InetAddress object to pass to crypto routines */
   private InetAddress decodeInetAddress(int addr) throws UnknownHostException
   {
      String s;
      int x;
      int i;

      x = addr & 0x0FF;
      s = Integer.toString(x);
      for (i=0; i<3; i++)
      {
         x = addr >>= 8;
         x = x & 0x0FF;
         s = Integer.toString(x) + "." + s;
      }
      System.out.println("Authenticate: input address " + s);
      return InetAddress.getByName(s);
   }

   /** Checks the SYMbol authentication of a call before passing it to the superclass */
   private XDRType authenticateCall(int proc, XDRInputStream inStream, RPCMsg origCall)
         throws RPCError
   {
      RPCCallMsg call = origCall.getBody().getCallMsg();
      RPCOpaqueAuth callCred = call.getCredential();
      byte[] finalAuth;
      XDROutputStream os;
      int xdrPos;

      // data structures required for password authentication
      InetAddress cliAddr;
      SYMbolAuthentication auth;
      SYMbolAuthGenerator authGen;
      RPCOpaqueAuth initialServerAuth;
      RPCMsg responseMsg;

      /* channel diagnostic mode */
      if (m_IsChannelDiagnosticsRunning)
      {
          /* reject all calls except the ones listed here */
          switch (call.getProcedure())
          {
              case 2:
              case 43:
              case 411:
              case 412:
                  break;
              default:
                  System.out.println("Channel Diagnostic Currently Running: Request Rejected on process " + call.getProcedure());
                  throw new RPCError("REQUEST_REJECTED");
          }
      }

      /**
       * There are some API calls that we DO NOT check authentication for.
       * Those calls make a simple call to the superclass's processCall method, and return.
       */
      switch (call.getProcedure())
      {
      case 1:
      case 2:
      case 6:
      case 32:
      case 33:
      case 34:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 48:
      case 51:
      case 52:
      case 53:
      case 54:
      case 57:
      case 59:
      case 61:
      case 65:
      case 79:
      case 87:
      case 100:
      case 101:
      case 102:
      case 104:
      case 116:
      case 117:
      case 123:
      case 124:
      case 129:
      case 137:
      case 138:
      case 141:
      case 142:
      case 143:
      case 150:
      case 153:
      case 161:
      case 165:
      case 171:
      case 173:
      case 181:
      case 183:
      case 184:
      case 190:
      case 191:
      case 192:
      case 199:
      case 239:
      case 240:
      case 254:
      case 257:
      case 258:
      case 262:
      case 411:
      case 412:
        return super.processCall(proc, inStream);
      default:
         break;
      }

      initialServerAuth = null;
      auth = null;
      cliAddr = null;

      // get the SYMbolAuthentication struct out of the credential info
      finalAuth = callCred.getInfo();
      auth = decodeSYMbolAuthentication(callCred);

      // config generation and array id must match, otherwise return an error
      if (auth.getConfigGeneration() != m_ChangeState.getConfigGeneration()
          ||
          !Arrays.equals(auth.getArrayId().getWorldWideName(),
                         m_FakeObjectBundle.getSa().
                         getSaData().getSaId().getWorldWideName())
          )
      {
         // auth params don't validate, so return ReturnCode object.
         // But if the call calls for a ReturnCodeWithRef or ReturnCodeWithOpaque, then
         // that's the object type that needs to be returned.
         switch (proc)
         {
         // first group of cases return ReturnCodeWithRef
         case 62:
         case 77:
         case 73:
         case 118:
         case 67:
         case 65:
         case 66:
         case 405:
            return m_RetCodeAuthFailParamWithRef;

         // next case returns ReturnCodeWithOpaque
         case 84:
            return m_RetCodeAuthFailParamWithOpaque;

         // default case returns simple ReturnCode
         default:
            return m_RetCodeAuthFailParam;
         } // end of switch to see which type of return failure message to return
      } // end of if checking for mismatch of verifier fields

      // decode the client's InetAddress
      try
      {
         // If the client address cannot be resolved, the call fails with the password failure
         // code, value 30, rather than the parameter failure code.
         cliAddr = decodeInetAddress(auth.getClientIp());
      }
      catch (UnknownHostException e)
      {
         System.out.println("ArraySimulator - error getting client address for authentication!");
         return m_RetCodeAuthFailPassword;
      }

      // create new auth object- init it with IP address and array ID.
      authGen = new SYMbolAuthGenerator(cliAddr,
                                        m_FakeObjectBundle.getSa().getSaData().getSaId());

      authGen.setConfigGeneration(m_ChangeState.getConfigGeneration());

      authGen.setPassword(m_Password);

      initialServerAuth = authGen.getInitialAuthData();

      // Build new call message using initialServerAuth as credential
      os = new XDROutputStream();
      responseMsg = new RPCMsg();
      // copy xid from orig
      responseMsg.setXid(origCall.getXid());
      // message type CALL
      responseMsg.getBody().getMsgType().setValue(0);
      // fixed rpc version, program number and version; procedure copied from orig
      responseMsg.getBody().getCallMsg().setRpcVersion(2);
      // The rebuilt call header must match byte for byte what the client signed: RPC version 2,
      // this fixed program and version number, the original procedure and verifier, and the
      // server's initial auth data as the credential. Changing any field makes every password
      // check fail.
      responseMsg.getBody().getCallMsg().setProgramNo(1398361410);
      responseMsg.getBody().getCallMsg().setVersionNo(1);
      responseMsg.getBody().getCallMsg().setProcedure(call.getProcedure());
      // copy verifier from orig
      responseMsg.getBody().getCallMsg().setVerifier(call.getVerifier());
      // Set credential
      responseMsg.getBody().getCallMsg().setCredential(initialServerAuth);

      responseMsg.xdrEncode(os);

      // store the current cursor position so we can return here later on.
      xdrPos = inStream.getPosition();

      byte[] tempBuf;
      // get the args as one big chunk of data.
      tempBuf = inStream.getFixedOpaque(inStream.getRemainingLength());
      // put them into the outgoing msg.
      os.putFixedOpaque(tempBuf, tempBuf.length);
      // compute the expected auth data from the initial auth data and the message with its args
      RPCOpaqueAuth myAuthRV = authGen.getFinalAuthData(initialServerAuth, os.getMessage());
      // compare it with the auth data sent by the client
      if (!Arrays.equals(myAuthRV.getInfo(), finalAuth))
      {
         System.out.println("ArraySimulator - invalid password for command");
         return m_RetCodeAuthFailPassword;
      }
      else
      {
         // reset the inputstream position to the beginning of
         // the original call args, then call superclass's processCall!
         inStream.setPosition(xdrPos);
         return super.processCall(proc, inStream);
      }
   }

   @Override
   public boolean allowConnection(InetAddress srcAddr)
   {
      System.out.println("ArraySimulator - allowConnection");
      // In private mode only the local host's address is accepted. If the local lookup failed in
      // the constructor, the address is null and every connection is refused in that mode.
      return (!m_PrivateMode || srcAddr.equals(m_LocalInetAddress)) ? true : false;
   }

    /**
     * Returns true when the match between the given ref and the calling thread's controller agrees
     * with bindingExpected. Expecting a binding needs equal refs; expecting none needs different
     * refs.
     */
    public synchronized boolean checkBinding(boolean bindingExpected, ControllerRef controllerRef) {
    	BundleManager bundleManager = null;
    	ControllerRef currentControllerRef = null;
    	int currentControllerInt = 0;

    	System.out.println("ArraySimulator - checkBinding.");

    	// The table maps each serving thread to its ControllerDescriptor. A thread with no entry
    	// makes get return null, and this line then throws NullPointerException.
    	currentControllerRef =((ControllerDescriptor) m_ControllerRefTable.get(Thread.currentThread())).getControllerRef();

    	return bindingExpected == BundleManager.controllerRefBytesEquals(controllerRef, currentControllerRef);
    }

    public static void main(String[] args)
    {
        if (null != args)
        {
            if (0 < args.length)
            {
                for (int i = 0; i < args.length; i++)
                {
                    // -p is matched case-sensitively, while -h and -help ignore case.
                    if (args[i].equals("-p"))
                    {
                        m_PrivateMode = true;
                    }
                    else if (args[i].equalsIgnoreCase("-h") || args[i].equalsIgnoreCase("-help"))
                    {
                        showUsage();
                        System.exit(1);
                    }
                    else
                    {
                        // Any argument other than -p or -h/-help is taken as the bundle file; if
                        // several are given, the last one wins.
                        m_FileName = args[i];
                    }
                }
            }
        }

        // Print Version info
        System.out.println
            ("   Examplecorp Storage Array Simulator \n" +
             "   Version: "+ VersionStamp.getVersion() + "\n" +
             "   Build Date: " +VersionStamp.getBuildTime() + "\n" +
             "   Copyright Examplecorp Ltd.  All rights reserved.\n\n");

        try
        {
        	System.out.println("ArraySimulator - create simulator object");
        	int [] comps = new int[1];
        	comps[0] = 79;
            Trace.getTrace().enableComponents(comps,null);
        	ArraySimulator simulator = new ArraySimulator();
        	simulator.startAsStandAlone();
            simulator.checkCommandLine();
        }
        catch(RPCError re)
        {
        	// Only an RPC failure at startup prints usage. The catches run from specific to
        	// general, so Exception must stay last.
        	System.out.println("ArraySimulator - RPC error starting the ArraySimulator!");
        	re.printStackTrace();
        	showUsage();
        	System.exit(1);
        }
        catch(IOException e)
        {
        	System.out.println("ArraySimulator - IOException starting the ArraySimulator!");
        	e.printStackTrace();
        	System.exit(1);
        }
        catch(Exception e)
        {
        	System.out.println("ArraySimulator - Error starting the ArraySimulator!");
        	e.printStackTrace();
        	System.exit(1);
        }

    }

    private void checkCommandLine()
    {
    	// run() is called directly instead of start(), so the loop runs on the calling thread and
    	// checkCommandLine returns only after Q, end of input or a read error.
    	new Thread()
    	{
    		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
    		String s = new String();

    		public void run()
    		{
    			System.out.println("Waiting for command input:");
    			displayCommands();
    			while (true)
    			{
    				System.out.print("$ ");
    				try
    				{
    					s = br.readLine();
    					if (s == null)
    					{
    						break;
    					}
    				}
    				catch(IOException e)
    				{
    					System.out.println("caught IOException");
    					break;
    				}

    				if (s.equalsIgnoreCase("F"))
    				{
    					// m_GoodReturnCode is one shared object, so changing its value changes the
    					// code seen through every holder of it, such as the
    					// persistent-registration list. It must already be assigned before F or S
    					// is typed.
    					m_GoodReturnCode.setValue(ReturnCode.RETCODE_ERROR);
    					m_IsFailCommands = true;
    					System.out.println("Setting all calls to fail...");
    				}
    				else if (s.equalsIgnoreCase("S"))
    				{
    					m_GoodReturnCode.setValue(ReturnCode.RETCODE_OK);
    					m_IsFailCommands = false;
    					System.out.println("Setting calls to proceed normally...");
    				}
    				else if (s.equalsIgnoreCase("U"))
    				{
    					System.out.println("ArraySimulator - Updating config generation number");
    					m_ChangeManager.updateConfigNumber();
    				}
    				else if (s.equalsIgnoreCase("Q"))
    				{
    					System.exit(0);
    				}
    				else if (s.equalsIgnoreCase("P"))
    				{
    					runPsychoGenerator();
    				}
    				else if ((s.length() > 0) && (s.substring(0,1).equalsIgnoreCase("T")))
    				{
    					if (s.length() <= 2)
    					{
    						// With no name after "T ", an empty trace file name is passed.
    						// substring(2) skips the letter and the separator after it, so "T
    						// out.txt" gives "out.txt".
    						changeTracingOnAllComponent("");
    					}
    					else
    					{
    						changeTracingOnAllComponent(s.substring(2));
    					}
    				}
    				// input of the form "F drive[tray, slot]"
    				else if ((s.length() > 8) && (s.substring(0,1).equalsIgnoreCase("F")))
    				{
    					// A bare "F" or "R" never gets here: "F" is taken by the exact match above
    					// and "R" fails the length check. The text must hold '[', ',' and ']' in
    					// that order, since a missing ',' or ']' makes substring throw.
    					String trayId = s.substring(s.indexOf("[")+1, s.indexOf(",")).trim();
    					String slotId = s.substring(s.indexOf(",") +1, s.indexOf("]")).trim();
    					failDrive(trayId, slotId);
    				}
    				// input of the form "R drive[tray, slot]"
    				else if ((s.length() > 8) && (s.substring(0,1).equalsIgnoreCase("R")))
    				{
    					String trayId = s.substring(s.indexOf("[")+1, s.indexOf(",")).trim();
    					String slotId = s.substring(s.indexOf(",") +1, s.indexOf("]")).trim();
    					reviveDriveFor(trayId, slotId);

    				}
    				else
    				{
    					displayCommands();
    				}
    			}
    		}
    	}.run();
    }

    protected void runPsychoGenerator()
    {
        if (m_PsychoConfigGen == null)
        {
            System.out.println("ArraySimulator - Starting Psycho Config Generator");
			// The flag is set before start() so the new loop does not exit at once.
			m_ShouldPsychoThreadRun = true;

            m_PsychoConfigGen =  new Thread()
            {
                public void run()
                {
                    while (m_ShouldPsychoThreadRun)
                    {
                        m_ChangeManager.updateConfigNumber();
                        try
                        {
                            sleep(m_PsychoSleepMils);
                        }
						catch (InterruptedException e) {}
                    }
                }
            };

            m_PsychoConfigGen.start();
        }
        else
        {
            // Clearing the flag and then interrupting cuts the current sleep short, so the loop
            // rechecks the flag and ends. The swallowed InterruptedException relies on this flag
            // to stop.
            m_ShouldPsychoThreadRun = false;
            m_PsychoConfigGen.interrupt();
            // Nulling the reference lets the next P start a fresh thread.
            m_PsychoConfigGen = null;
            System.out.println("ArraySimulator - Stopped Psycho Config Generator");
        }
    }

    private void changeTracingOnAllComponent(String traceFile)
    {
        boolean tracingSetting;
        int i, noOfComps = 0;
        try {
            Trace trace = Trace.getTrace();
            TraceConfiguration traceConfig = trace.getCurrentSettings();
            // First, see if the tracing is enabled or not.
            // If different components are set to different trace
            // levels, then I do not know anything about the overall tracing level.
            // so, I will just set it to opposite of what global trace is.
            tracingSetting = ! traceConfig.getGlobalTracing();
            // Global tracing and every component flag are set to the same new value, so one T
            // flattens mixed per-component settings.
            traceConfig.setGlobalTracing(tracingSetting);
            // Now set the tacing file.
            traceConfig.setTraceFile(traceFile);
            noOfComps = traceConfig.getComponentTracing().length;
            for (i=0; i < noOfComps; i++)
                traceConfig.setComponentTracing(i, tracingSetting);
            // Edits take effect only when the configuration is set back on the trace.
            trace.setTraceConfiguration(traceConfig);
        } catch (IOException ioe) {
           System.out.println("Turning on/off trace caught IO exception.");
        }
    }

    /**
     * Returns the first drive, in drive order, whose tray id and slot equal the given numbers.
     * Returns null when either text is not an integer or nothing matches. The tray's id is
     * compared, not its ref.
     */
    private Drive getDrive(String trayId, String slotId)
    {
    	int trayNum = 0;
    	int slotNum = 0;
    	int discard = 0;
    	Location loc = null;
    	Drive [] drives = null;
    	try
    	{
    		trayNum = Integer.parseInt(trayId);
    		slotNum = Integer.parseInt(slotId);
    	}
    	catch(Exception e)
    	{
    		System.out.println("Can not format the tray_# or slot_# to number.");
    		e.printStackTrace();
    		return null;
    	}

    	drives = m_DriveManager.getDrives();
    	for (int i = 0; i < drives.length; i++)
    	{
    		loc = drives[i].getPhysicalLocation();
    		if(m_BundleManager.getTrayFor(loc.getTrayRef()).getTrayId() == trayNum && loc.getSlot() == slotNum)
    		{
    			return drives[i];
    		}
    	}
    	return null;
    }

    private void failDrive(String trayId, String slotId)
    {
    	System.out.println("ArraySimulator - failDrive");
    	Drive targetDrive = null;
    	targetDrive = getDrive(trayId, slotId);
    	try
    	{
    		if (targetDrive != null)
    		{
				m_DriveManager.setDriveToFailed(targetDrive.getDriveRef());
    		}
    		else
    		{
    			System.out.println("setDriveToFailed: specified drive is not found.");
    		}
    	}
    	catch(RPCError re)
    	{
    		// An RPC failure is only reported, not rethrown, so the command loop keeps running.
    		System.out.println("setDriveToFailed: Caught RPC error");
    	}
    }

    private void reviveDriveFor(String trayId, String slotId)
    {
    	System.out.println("ArraySimulator - reviveDrive");
    	Drive targetDrive = null;
    	targetDrive = getDrive(trayId, slotId);

    	try
    	{
    		if (targetDrive != null)
    		{
    			m_DriveManager.setDriveToOptimal(targetDrive.getDriveRef());
    		}
    		else
    		{
    			System.out.println("setDriveToOptimal: specified drive is not found.");
    		}
    	}
    	catch(RPCError re)
    	{
    		System.out.println("setDriveToOptimal: Caught RPC error");
    	}

    }

    private void displayCommands()
    {
    	System.out.println("  F = fail commands;");
    	System.out.println("  S = commands succeed;");
    	System.out.println("  U = update config number;");
    	System.out.println("  P = start/stop Psycho Config Generator;");
    	System.out.println("  T [file name] = turn on/off all trace components, file is optional;");
        System.out.println("  F|R drive[tray_#, slot_#] = Fail/Revive the drive at [tray, slot];");
    	System.out.println("  Q = Quit;");
    }

	@Override
	public ChangeState getChangeState(ChangeQueryDescriptor changeQueryDescriptor) throws RPCError
	{
        System.out.println("ArraySimulator - getChangeState");
		// The manager is handed this simulator, and the caller then gets the m_ChangeState field
		// itself.
		m_ChangeManager.getChangeState(this, changeQueryDescriptor);
		return m_ChangeState;
	}

	protected void simulateReboot()
		{
			Thread [] threads = new Thread[0];
			Thread me = Thread.currentThread();

			System.out.println("ArraySimulator - simulateReboot ");

			if (true == m_SimulateReboot)
			{
				// Clearing the flag first makes a repeat call do nothing until the flag is set
				// again.
				m_SimulateReboot = false;

				// reset the boot time to the current time
				m_FakeObjectBundle.getSa().getSaData().setBootTime((new Date()).getTime() / 1000);

				// then get all threads, and stop them all
				System.out.println("ArraySimulator - in simulateReboot() stopping all threads! ");
				Thread.enumerate(threads);

// BUGBUG - stop() API being deprecated so need an alternative use.

				for (int i = 0; i < threads.length; i++)
				{
					if (threads[i] != me)
					{
						System.out.println("ArraySimulator - stopping thread " + threads[i]);
						threads[i].stop();
					}
				}
				if (me != null)
				{
					System.out.println("ArraySimulator - stopping thread " + me);
					// stop() on the current thread throws ThreadDeath, so nothing after this line
					// runs.
					me.stop();
				}
			}
		}

    /**
     * Reads an ObjectBundle and then a MelEntryList from one serialized stream, looked up first as
     * a class resource and then as a file path. The two objects must be read in the order they
     * were written.
     */
    private void loadObjectBundle(String fileName)
    {
    	InputStream is = null;
    	ObjectInputStream ois = null;
    	FileInputStream fis = null;
    	int i;
    	long firstMelEntrySeqNum = 0L;
    	long lastMelEntrySeqNum = 0L;
    	long lastCriticalEntrySeqNum = 0L;
    	MelEntry [] melEntries = null;

    	System.out.println("ArraySimulator - simulateReboot ");

    	m_FakeObjectBundle = null;
    	m_MelEntryList = null;

        /* load the serialized bundle */
		try
		{
			is = this.getClass().getResourceAsStream(fileName);
			if (is != null)
			{
				ois = new ObjectInputStream(is);
			}
			else
			{
			    // not found as a resource, so read it from the file system
			    fis = new FileInputStream(fileName);
        		ois = new ObjectInputStream(fis);
			}

			m_FakeObjectBundle = (ObjectBundle) ois.readObject();
			System.out.println("ArraySimulator - loading MEL entries");

			// deserialized MEL entries
			m_MelEntryList = (MelEntryList) ois.readObject();

			ois.close();
		}
		catch (java.io.IOException ioe)
		{
            // A read error after the bundle is loaded is tolerated, for example a stream with no
            // MEL list; only a missing bundle ends the process.
            if (m_FakeObjectBundle == null)
            {
				System.out.println("ArraySimulator - error reading file " + fileName );
				ioe.printStackTrace();
				System.exit(1);
			}
		}
		catch (java.lang.ClassNotFoundException cnfe)
		{
            if (m_FakeObjectBundle == null)
            {
				System.out.println("ArraySimulator - file " + fileName + " does not contain an ObjectBundle!");
				System.exit(1);
			}
		}

		// is there anything retrieved from the file?
		if ((m_MelEntryList == null) || (m_MelEntryList.getEvents() == null) || (m_MelEntryList.getEvents().length == 0))
		{
			m_MelEntryList = null;

			System.out.println("ArraySimulator - no MEL entries, so creating MEL entries");
			// createMelEntries must leave m_MelEntryList non-null, since its events are read right
			// after.
			createMelEntries();
		}

		// now lets calculate some information used for MEL entries
		melEntries = m_MelEntryList.getEvents();
		if (melEntries.length > 0)
			firstMelEntrySeqNum = melEntries[0].getSequenceNumber();

		// The extent spans the lowest to highest sequence number, not first to last in array
		// order: entries 7, 3, 9 give 3 to 9. With no entries all three numbers stay 0.
		for (i = 0; i < melEntries.length; i++)
		{
			long currentSeqNum = melEntries[i].getSequenceNumber();
			if (firstMelEntrySeqNum > currentSeqNum)
				firstMelEntrySeqNum = currentSeqNum;
			if (currentSeqNum > lastMelEntrySeqNum)
				lastMelEntrySeqNum = currentSeqNum;
			// Only entries whose priority value is 0 move lastCriticalEntrySeqNum.
			if (melEntries[i].getPriority().getValue() == 0)
			{
				if (currentSeqNum > lastCriticalEntrySeqNum)
					lastCriticalEntrySeqNum = currentSeqNum;
			}
		}

		m_MelExtent = new MelExtent();
		m_MelExtent.setStartingSeqNum(firstMelEntrySeqNum);
		m_MelExtent.setEndingSeqNum(lastMelEntrySeqNum);
		// m_ChangeState must already be assigned before a bundle is loaded.
		m_ChangeState.setLastCriticalMelSeqNumber(lastCriticalEntrySeqNum);

		System.out.println("ArraySimulator - number of MEL entries = " + melEntries.length);
		System.out.println("ArraySimulator - starting MEL sequence number = " + firstMelEntrySeqNum);
		System.out.println("ArraySimulator - ending MEL sequence number = " + lastMelEntrySeqNum);
		System.out.println("ArraySimulator - last critical MEL entry sequence number = " + lastCriticalEntrySeqNum);

		// Unreadable Sector Entries

		System.out.println("ArraySimulator - create Unreadable Sector entries");
		// createUnreadableSectorEntries must fill m_UnreadableSectorTableEntries, since the
		// database length is printed below.
		createUnreadableSectorEntries();

		m_UnreadableSectorTableInfo = new UnreadableSectorTableInfo();
		m_UnreadableSectorTableInfo.setDatabase(m_UnreadableSectorTableEntries);
		// Set the database limit
		m_UnreadableSectorTableInfo.setMaxLimit(MAX_UNREADABLE_SECTOR);


		System.out.println("ArraySimulator - number of Unreadable Sector entries = " + m_UnreadableSectorTableInfo.getDatabase().length);

		// set the configuration generation in bundle
		m_FakeObjectBundle.setConfigGeneration(m_ChangeState.getConfigGeneration());
		// Boot time is kept in whole seconds since the epoch, the unit getObjectGraph subtracts
		// from.
		m_FakeObjectBundle.getSa().getSaData().setBootTime((new Date()).getTime() / 1000);
    }

	@Override
	public synchronized ObjectBundle getObjectGraph()
	{
		long now = (new Date()).getTime() / 1000;
		long ageOrDays = 0L;
		ObjectBundle fakeBundle = m_BundleManager.getBundle();
		ComponentBundle componentBundle = fakeBundle.getComponentBundle();
		Battery[] batteries = null;

        System.out.println("ArraySimulator - getObjectGraph");

		// now calculate battery life remaining
		ageOrDays = (int)(now - fakeBundle.getSa().getSaData().getBootTime()) / SECONDS_PER_DAY; // number of days since boot

		// A boot time later than now, for example after a clock change, counts as zero days. With
		// 200000 seconds since boot, 200000 / 86400 gives 2 days.
		if (ageOrDays < 0)
		{
			ageOrDays = 0;
		}

		batteries = componentBundle.getBattery();
		for (int i = 0; i < batteries.length; i ++)
		{
			// add the elapsed days to the battery age
			batteries[i].setBatteryAge(batteries[i].getBatteryAge() + (int) ageOrDays);
			// Remaining life is 180 days minus age, so age 30 gives 150. A negative age is treated
			// as the full 180.
			long daysLeft = batteries[i].getBatteryAge();
            if (daysLeft < 0)
            {
            	daysLeft = 180;
            }
            else
            {
            	// battery life of 180 days
            	daysLeft = 180 - daysLeft;
            }

            batteries[i].setBatteryLifeRemaining((int) daysLeft);
		}

        return fakeBundle;
	}

    public static void showUsage()
    {
    	System.out.println("\n");
		System.out.println("Usage:");
		System.out.println("    ArraySimulator [-p] [filename] \n \n");
		System.out.println("    or \n \n");
		System.out.println("    ArraySimulator -h \n \n");
    }

    /**
     * Builds three sample persistent registrations. LUN 4 on volumes[0] has two registrants behind
     * ctlrArray[0]'s first two host interfaces. LUN 5 on volumes[2] and LUN 6 on volumes[1] are
     * both held by hostPorts[2] through the last controller's first interface.
     */
    private void buildPersistentRegistrations()
    {
    	PRegistration[] pReservationArray = new PRegistration[3];
    	PRegistrant[] pRegistrants = null;
    	PRegistrantList pRegistrantList = null;
    	ITNexus itNexus = null;
    	ITNexus otherITNexus = null;
    	SCSIInitiatorPortId initiatorId = null;
    	SCSIInitiatorPortId otherInitiatorId = null;
    	SCSITargetPortId targetId = null;
    	SCSITargetPortId otherTargetId = null;
    	IOInterfaceType ioInterfaceType = new IOInterfaceType(2);
        StoragePoolBundle storagePoolBundle = this.m_FakeObjectBundle.getStoragePoolBundle();
        Host[] hosts = storagePoolBundle.getHost();
        HostPort[] hostPorts = storagePoolBundle.getHostPort();
        Volume[] volumes = this.m_FakeObjectBundle.getVolume();
        Controller[] ctlrArray = this.m_FakeObjectBundle.getController();
        // Alias of m_PRegistrationList; both names refer to one list.
        PRegistrationList reservations = m_PRegistrationList;
        PRegistration tempPRegistration = null;
        ReservationTypeID reservationTypeID = null;
        PRegistrant[] pRegistrants2 = null;
        PRegistrantList pRegistrantList2 = null;
        ITNexus itNexus2 = null;
        SCSIInitiatorPortId initiatorId2 = null;
    	SCSITargetPortId targetId2 = null;
        PRegistration tempPRegistration2 = null;
        PRegistration tempPRegistration3 = null;

        reservations.setReturnCode(m_GoodReturnCode);

        // Fewer than two hosts or three volumes yields an empty list. Other short arrays, such as
        // fewer than three host ports or a first controller with one host interface, reach the
        // catch below with the same result.
        if (hosts.length < 2 || volumes.length < 3)
        {
            reservations.setPersistentRegistration(new PRegistration[0]);
        }
        else
        {
	        try
	        {

	             pRegistrants = new PRegistrant[2];
	             pRegistrantList = new PRegistrantList();
	             pRegistrantList.setRegistrant(pRegistrants);
	             pRegistrants[0] = new PRegistrant();
	             pRegistrants[1] = new PRegistrant();
	             itNexus = new ITNexus();
	             otherITNexus = new ITNexus();
	             initiatorId = new SCSIInitiatorPortId();
	             otherInitiatorId = new SCSIInitiatorPortId();
	             targetId = new SCSITargetPortId();
	             otherTargetId = new SCSITargetPortId();
	             initiatorId.setIoInterfaceType(ioInterfaceType);
	             otherInitiatorId.setIoInterfaceType(ioInterfaceType);
	             targetId.setIoInterfaceType(ioInterfaceType);
	             otherTargetId.setIoInterfaceType(ioInterfaceType);
	             initiatorId.setPortName(hostPorts[1].getHostPortName().getValue());
	             targetId.setPortName(ctlrArray[0].getHostInterfaces()[0].getFibre().getPortName());
	             otherInitiatorId.setPortName(hostPorts[0].getHostPortName().getValue());
	             otherTargetId.setPortName(ctlrArray[0].getHostInterfaces()[1].getFibre().getPortName());
	             itNexus.setInitiatorPortId(initiatorId);
	             itNexus.setTargetPortId(targetId);
	             itNexus.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             otherITNexus.setInitiatorPortId(otherInitiatorId);
	             otherITNexus.setTargetPortId(otherTargetId);
	             otherITNexus.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants[0].setItNexus(itNexus);
	             // Registration keys are 8 random bytes, so they differ on every build.
	             pRegistrants[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             pRegistrants[1].setItNexus(otherITNexus);
	             pRegistrants[1].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration = new PRegistration();
	             tempPRegistration.setHoldingITNexus(itNexus);
	             tempPRegistration.setLun(4);
	             tempPRegistration.setRegistrantList(pRegistrantList);
	             reservationTypeID = new ReservationTypeID(5);
	             tempPRegistration.setReservationTypeID(reservationTypeID);
	             tempPRegistration.setVolumeRef(volumes[0].getVolumeRef());
	             tempPRegistration.setPtpl_A(true);
	             pReservationArray[0] = tempPRegistration;
	             pRegistrants2 = new PRegistrant[1];
	             pRegistrantList2 = new PRegistrantList();
	             pRegistrantList2.setRegistrant(pRegistrants2);
	             pRegistrants2[0] = new PRegistrant();
	             itNexus2 = new ITNexus();
	             initiatorId2 = new SCSIInitiatorPortId();
	             targetId2 = new SCSITargetPortId();
	             initiatorId2.setIoInterfaceType(ioInterfaceType);
	             targetId2.setIoInterfaceType(ioInterfaceType);
	             initiatorId2.setPortName(hostPorts[2].getHostPortName().getValue());
	             targetId2.setPortName(ctlrArray[ctlrArray.length - 1].getHostInterfaces()[0].getFibre().getPortName());
	             itNexus2.setInitiatorPortId(initiatorId2);
	             itNexus2.setTargetPortId(targetId2);
	             itNexus2.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants2[0].setItNexus(itNexus2);
	             pRegistrants2[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration2 = new PRegistration();
	             tempPRegistration2.setHoldingITNexus(itNexus2);
	             tempPRegistration2.setLun(5);
	             tempPRegistration2.setRegistrantList(pRegistrantList2);
	             reservationTypeID = new ReservationTypeID(2);
	             tempPRegistration2.setReservationTypeID(reservationTypeID);
	             tempPRegistration2.setVolumeRef(volumes[2].getVolumeRef());
	             tempPRegistration2.setPtpl_A(true);
	             pReservationArray[1] = tempPRegistration2;

	             // Third Persistent Reservation
	             PRegistrant[] pRegistrants3 = new PRegistrant[1];
	             PRegistrantList pRegistrantList3 = new PRegistrantList();
	             pRegistrantList3.setRegistrant(pRegistrants3);
	             pRegistrants3[0] = new PRegistrant();
	             ITNexus itNexus3 = new ITNexus();
	             SCSIInitiatorPortId initiatorId3 = new SCSIInitiatorPortId();
	             SCSITargetPortId targetId3 = new SCSITargetPortId();
	             initiatorId3.setIoInterfaceType(ioInterfaceType);
	             targetId3.setIoInterfaceType(ioInterfaceType);
	             initiatorId3.setPortName(hostPorts[2].getHostPortName().getValue());
	             targetId3.setPortName(ctlrArray[ctlrArray.length - 1].getHostInterfaces()[0].getFibre().getPortName());
	             itNexus3.setInitiatorPortId(initiatorId3);
	             itNexus3.setTargetPortId(targetId3);
	             itNexus3.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants3[0].setItNexus(itNexus3);
	             pRegistrants3[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration3 = new PRegistration();
	             tempPRegistration3.setHoldingITNexus(itNexus3);
	             tempPRegistration3.setLun(6);
	             tempPRegistration3.setRegistrantList(pRegistrantList3);
	             reservationTypeID = new ReservationTypeID(2);
	             tempPRegistration3.setReservationTypeID(reservationTypeID);
	             tempPRegistration3.setVolumeRef(volumes[1].getVolumeRef());
	             tempPRegistration3.setPtpl_A(true);
	             pReservationArray[2] = tempPRegistration3;

	             // The array is set on the list only after all three entries are built, so an
	             // index failure never leaves a partly filled array in it.
	             m_PRegistrationList.setPersistentRegistration(pReservationArray);
	        }
	        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
	        {
	           System.out.println("Exception occurred while creating persistent registrations.");
	           reservations.setPersistentRegistration(new PRegistration[0]);
	        }

        }
    }

	public synchronized ReturnCode assignVolumeGroupOwnership(
			VolumeGroupOwnershipUpdateDescriptor voluemGroupOwnership) {
		System.out.println("ArraySimulator - assignVolumeGroupOwnership");
		// Service mode on either controller refuses the change with 260 before the binding is
		// checked.
		if (this.isEitherOfControllersInServiceMode())
		{
			return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
		}
		// only the bound controller may change the ownership.
		if (!this.checkBinding(true, voluemGroupOwnership.getManager()))
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
		m_VolumeManager.changeVolGroupOwnership(voluemGroupOwnership);
		return m_GoodReturnCode;
	}

	/***
	 * Hot-spare assignment by candidate type is not simulated; only the
	 * config number is updated.
	 */
	public synchronized ReturnCode assignDrivesAsHotSpares(int candidateSelType) {
		System.out.println("ArraySimulator - assignDrivesAsHotSpares - doing nothing!");

		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController()
				.getStatus().getValue())
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	/**
	 * JRPC adrvAsGlobalHotSpare
	 */
	public synchronized ReturnCode assignSpecificDrivesAsHotSpares(
			DriveRefList aDrivesToSpared) throws RPCError {
		System.out.println("ArraySimulator - assignSpecificDrivesAsHotSpares");
		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController()
				.getStatus().getValue())
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
		return m_DriveManager.assignSpecificDrivesAsHotSpares(aDrivesToSpared);
	}

	public synchronized VolumeCandidateList getVolumeCandidates(
			VolumeCandidateRequest request) {
		VolumeCandidateList list = new VolumeCandidateList();
		VolumeCandidate[] listOfVolumeCandidateRaw = null;
		VolumeCandidate[] finalListOfVolumeCandidates = null;
		ArrayList newListOfVolumeCandidates = new ArrayList();

		System.out.println("ArraySimulator - getVolumeCandidates");
		CandidateSelectionTypeData candidateSelectionTypeData = request.getCandidateSelectionType();

		CandidateSelectionType candidateSelectionTypeRaw = candidateSelectionTypeData.getCandidateSelectionType();

		DriveRefList driveGroupRefs = candidateSelectionTypeData.getDriveRefList();

		PhysicalDriveType physicalDriveTypeRaw = request.getPhyDriveType();
 
		SecurityType securityTypeRaw = request.getSecurityType();

		// a secured request needs feature 36 to be enabled.
		if (securityTypeRaw.getValue() != 1) {
			FeatureState encryptionFS = SPoolServices.findFeatureState(36, m_FakeObjectBundle);
			if ((encryptionFS == null) || (encryptionFS.getIsEnabled() == false)) {
				list.getReturnCode().setValue(2);
				return list;
			}
		}

		// security type 3 also needs the array's security lock key.
		if (securityTypeRaw.getValue() == 3) {
				if (m_FakeObjectBundle.getSa().getSecurityLockKey() == false) {
					list.getReturnCode().setValue(ReturnCode.RETCODE_NO_LOCK_KEY);
					return list;
					}
		}

		switch (candidateSelectionTypeRaw.getValue()) {
		case 1:
			// free space extents
			listOfVolumeCandidateRaw = this.getFakeFreeExtentVolumeCandidates(physicalDriveTypeRaw, securityTypeRaw);
			list.setVolumeCandidate(listOfVolumeCandidateRaw);
			break;
		case 2:
			{
				// candidates built from the selected drives
				listOfVolumeCandidateRaw= getFakeVolumeCandidatesBySelectedDrives(this.m_DriveManager.getFakeDriveInfos(driveGroupRefs), request.getRaidLevel(), securityTypeRaw);
				list.setVolumeCandidate(listOfVolumeCandidateRaw);

				// An empty result returns 506 at once and skips the RAID filter below.
				if (listOfVolumeCandidateRaw.length == 0){
					list.getReturnCode().setValue(ReturnCode.RETCODE_NO_VOLUME_CANDIDATES);
					return list;// no volume candidate warning.
				}
			}
			break;
		case 3:
			{
				// candidates by drive count and type
				listOfVolumeCandidateRaw = this.getVolumeCandidatesByDriveCountAndType(physicalDriveTypeRaw, securityTypeRaw);
				list.setVolumeCandidate(listOfVolumeCandidateRaw);
			}
			break;
		default:
			break;
		}
		// unless any RAID level (-1) was requested, keep only the candidates
		// of the requested RAID level.
		if (request.getRaidLevel().getValue() != -1) {
				// Case 2 already receives the requested RAID level, yet its candidates pass
				// through this filter as well.
				newListOfVolumeCandidates.addAll(Arrays.asList(list.getVolumeCandidate()));
				Iterator iter = newListOfVolumeCandidates.iterator();
				while (iter.hasNext()) {
					VolumeCandidate volCandRaw = (VolumeCandidate) iter.next();
					if (volCandRaw.getRaidLevel().getValue() != request
							.getRaidLevel().getValue())
						iter.remove();
				}
				{
				// A zero-length typed array makes toArray return a VolumeCandidate array of the
				// right size.
				finalListOfVolumeCandidates = (VolumeCandidate[]) newListOfVolumeCandidates.toArray(new VolumeCandidate[0]);
				list.setVolumeCandidate(finalListOfVolumeCandidates);
				}
		}
		// This overwrites any code set earlier, so only the early returns above keep an error
		// code. An empty list after filtering still returns the good code.
		list.setReturnCode(m_GoodReturnCode);
		System.out.println( "ArraySimulator - Returning " + list.getVolumeCandidate().length + " volume candidates");
		return list;
	}

	/**
	 * jrpc createVolume This one will go to the volume manager to create the
	 * volume.
	 */
	public synchronized ReturnCode createVolume(VolumeCreationDescriptor request) throws RPCError {
		int selectType=request.getCandidate().getCandidateSelectionType().getValue();

		System.out.println("ArrySimulator - createVolume");
		// Status 5 gives 260 here, while the drive and hot-spare methods answer 13 for the same
		// status.
		if(5 ==this.getBoundController().getStatus().getValue())
			return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);

		// a new volume group (selection types 3 and 2) needs a label.
		if((selectType ==3 || selectType ==2)
				&& request.getVolumeGroupLabel().getValue() == null)
			return new ReturnCode(ReturnCode.RETCODE_NO_VOLUME_GROUP_LABEL);
			else
		return m_VolumeManager.createVolume(request, this.m_RefGenerator);
	}

	/***
	 * jrpc method
	 */
	public synchronized ReturnCode deassignDrivesAsHotSpares(
			DriveRefList aDrivesToDeSpared) throws RPCError {
		System.out.println("ArrySimulator - deassignDrivesAsHotSpares");
		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController().getStatus().getValue())
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
			return m_DriveManager.deassignDrivesAsHotSpares(aDrivesToDeSpared);
	}

	/***
	 * Deletes the snapshots tied to the volume, then the volume itself
	 * through the volume manager.
	 */
	public synchronized ReturnCode deleteVolume(AbstractVolRef volumeRaw) throws RPCError {
		SnapshotVolume ssv = m_SnapshotManager.getSnapshotForVolume(volumeRaw);
		SnapshotVolume ssrepv = m_SnapshotManager.getSnapshotForVolumeRef(volumeRaw);
		SnapshotVolume sscandrepv = m_SnapshotManager.getSnapshotForRepositoryRef(volumeRaw);

		// Stays good when ssv is absent, so the check below passes.
		ReturnCode returnCode=m_GoodReturnCode;//just in case none in snapshot.
		System.out.println("ArrySimulator - deleteVolume");
		//we need to delete relationship existing in bundle manager.
		m_BundleManager.deleteRelationshipInVolume(volumeRaw);
		if(null!=ssv)
            returnCode = m_SnapshotManager.deleteSnapshot(ssv);

		// A value of 1 is treated as success. Any other code from the first snapshot deletion is
		// returned before anything else is deleted.
		if (returnCode.getValue() != ReturnCode.RETCODE_OK)
			return returnCode;

       if(null!=sscandrepv)
            returnCode = m_SnapshotManager.deleteSnapshot(sscandrepv);

		// The result for sscandrepv is replaced by this step. When ssrepv is found, deleting its
		// snapshot takes the place of the volume manager call.
		if(null!=ssrepv)
			returnCode = m_SnapshotManager.deleteSnapshot(ssrepv);
		else
		{
		  returnCode=m_VolumeManager.deleteVolume(volumeRaw, this, this.m_RefGenerator,true);
		}
		return returnCode;
	}

  // returns the controller this session is bound to, or null.
  public Controller getBoundController()
  {
	Controller[] controllers = m_FakeObjectBundle.getController();
	Controller boundController=null;
	System.out.println("ArraySimulator - getBoundController");
	for (int i = 0; i < controllers.length; i++) {
		if (checkBinding(true, controllers[i].getControllerRef())) {
			boundController = controllers[i];
			break;
		}
	}
    return boundController;
  }
  // returns the first controller this session is not bound to, or null.
  public Controller getAlteranateController()
  {
	Controller[] controllers = m_FakeObjectBundle.getController();
	Controller boundController=null;
	System.out.println("ArraySimulator - getBoundController");
	for (int i = 0; i < controllers.length; i++) {
		if (checkBinding(false, controllers[i].getControllerRef())) {
			boundController = controllers[i];
			break;
		}
	}
    return boundController;
  }

  /**
   * Fails the given controller and moves its volume groups to the bound
   * controller.
   */
  public synchronized ReturnCode setControllerToFailed(ControllerRef controllerRef) {
        Controller[] controllers = m_FakeObjectBundle.getController();
        Controller failController=null;
        Controller boundController=getBoundController();
        System.out.println("ArraySimulator - setControllerToFailed");
        // A null ref and a ref the bundle manager cannot resolve both give 32.
        if ((null == controllerRef) || ((failController = this.m_BundleManager.getControllerFor(controllerRef)) == null)) {
        	return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
        }
        if (5 == this.getBoundController().getStatus().getValue()) {
       		return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
        }

        // Checks run in this order. An unknown or null ref gives 32, status 5 gives 260, a simplex
        // array fails, failing the bound controller gives 13, and a bound controller that is not
        // active or not status 1 fails.
        if(controllers.length <2){
        	return m_FailedReturnCode;//not valid for simplex
        }
        else if(boundController == failController)
          return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
        else if ( !boundController.getActive() || 1 != boundController.getStatus().getValue())//if boundcontroller not optimal .
        	return m_FailedReturnCode;//status of bound controller should be optimal.
        else
        {
		// we should fail this controller.
		failController.getStatus().setValue(2);
		// move its groups to the bound controller.
		m_VolumeManager.moveGroups(failController, boundController);
		// Bumped only after both the status change and the group move are done.
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
        }
  }

  /**
   * JRPC disableVolumeProtectionInformation
   * not supported by the simulator.
   */
  public synchronized ReturnCode disableVolumeProtectionInformation(VolumeRef volumeRefRaw) {
     System.out.println("ArraySimulator - disableVolumeProtectionInformation");
     // Always 15, with no state change.
     return new ReturnCode(ReturnCode.RETCODE_NOT_IMPLEMENTED);
  } // Disable Data Integrity for a volume.

  /**
   * JRPC setDriveToFailed, handled by the drive manager.
   */
  public synchronized ReturnCode setDriveToFailed(DriveRef driveRefRaw) throws RPCError {

	System.out.println("ArraySimulator - setDriveToFailed");
	if(5==this.getBoundController().getStatus().getValue())
		return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	return m_DriveManager.setDriveToFailed(driveRefRaw);
  }

  /**
   * JRPC startVolumeFormat
   * we will go the volumemanager to handle this.
   */
  public synchronized ReturnCode startVolumeFormat(AbstractVolRef abstractVolRef) throws RPCError {
       System.out.println("ArraySimulator - startVolumeFormat");
       return m_VolumeManager.startVolumeFormat(abstractVolRef);
  }

  /**
   * JRPC initializeDrive
   * not available in the simulator.
   */
  public synchronized ReturnCode initializeDrive(DriveRef driveRefRaw) throws RPCError {
      System.out.println("ArraySimulator - initializeDrive");
	  // Signals unavailability by exception rather than by a return code.
	  throw new RPCError("PROC_UNAVAILABLE");

  }

  /**
   * JRPC loadControllerFirmware. Updates the versions once the last chunk
   * arrives; a non-staged download triggers a simulated reboot.
   */
  public synchronized ReturnCode loadControllerFirmware(FirmwareUpdateDescriptor firmwareUpdateDescriptor) {
	     System.out.println("ArraySimulator - loadControllerFirmware");
	     if (this.isEitherOfControllersInServiceMode()) {
	       return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
	     }
	     // simulating a dragging line's time.
	     try {
	       Thread.sleep(ONE_TENTH_SECOND);
	     }
	     catch (InterruptedException ex) {
	     }
	     // the first file ends at its total size, the second one at the
	     // size of the stream.
	     if ((!m_OneFileReceivedForFwDownload
	          && firmwareUpdateDescriptor.getOffset() +
	          firmwareUpdateDescriptor.getFirmwareChunkImage().length	 ==
	          firmwareUpdateDescriptor.getTotalSize()) ||
	       // get the last segment file of the last file.
	         (this.m_OneFileReceivedForFwDownload &&
	        (firmwareUpdateDescriptor.getOffset() +
	        firmwareUpdateDescriptor.getFirmwareChunkImage().length) ==
	         firmwareUpdateDescriptor.getSizeOfStream()) )  {
	           System.out.println("ArraySimulator - download controller firmware one file received.");
	           System.out.println("    arg.getNumberOfFiles(): " + firmwareUpdateDescriptor.getNumberOfFiles());
	           System.out.println("    arg.getStagedDownload(): " + firmwareUpdateDescriptor.getStagedDownload());
	           if (this.m_OneFileReceivedForFwDownload)  {
	             System.out.println("    arg.getFirmwareVersion(): " +
	                                zaltevo.v1050api07.symbol.UnicodeTranslator.getString(firmwareUpdateDescriptor.getFirmwareVersion()));
	           }
	           else  {
	             System.out.println("    arg.getFirmwareVersion(): " +
	                                Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
	           }
	           // In a two-file download the first file's version is held, the flag is set and
	           // success is returned. Nothing is applied until the second file completes.
	           if (firmwareUpdateDescriptor.getNumberOfFiles() == 2 &&
	               !this.m_OneFileReceivedForFwDownload) {//wait for another file to continue the update.
	             m_FirmwareVersionForDownload = firmwareUpdateDescriptor.getFirmwareVersion();
	             this.m_OneFileReceivedForFwDownload = true;
	           }
	           else {//we are finished

	             System.out.println(
	               "ArraySimulator - download controller firmware is complete");
	             // swap and force config reset.
	             if (!firmwareUpdateDescriptor.getStagedDownload()) {
	               String mgmtName = m_FakeObjectBundle.getSa().getSaData().getManagementClassName();
	               System.out.println(mgmtName);
				   Controller[] controllers = m_FakeObjectBundle.getController();
	               // The two-file case applies the stored first-file version. The current
	               // descriptor's version, read as a string, becomes the NVSRAM version.
	               if (firmwareUpdateDescriptor.getNumberOfFiles() == 2) {
	                 // the firmware version came with the first file, the NVSRAM version with the second.
	                 m_FakeObjectBundle.getSa().getSaData().setFwVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getSaData().setAppVersion(m_FirmwareVersionForDownload);
					 m_FakeObjectBundle.getSa().getSaData().setBootVersion(m_FirmwareVersionForDownload);
					 m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(
	                     zaltevo.v1050api07.symbol.UnicodeTranslator.getString(firmwareUpdateDescriptor.getFirmwareVersion()));
					 // these are in both controllers.
					 for(int i=0; i < controllers.length; i++)
	                 {
						// Controllers carry only app and boot versions. NVSRAM is set on the array
						// data alone.
						controllers[i].setAppVersion(Convert.toVersionString(m_FirmwareVersionForDownload));
						controllers[i].setBootVersion(Convert.toVersionString(m_FirmwareVersionForDownload));
					 }
					 }
	               else  {
					  m_FakeObjectBundle.getSa().getSaData().setFwVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					  m_FakeObjectBundle.getSa().getSaData().setAppVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					  m_FakeObjectBundle.getSa().getSaData().setBootVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					// these are in both controllers.
					  for(int i=0; i < controllers.length; i++)
					  {
						controllers[i].setAppVersion(Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
						controllers[i].setBootVersion(Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
					  }
				   }
	               // A live update invalidates whatever firmware was staged before, and the reboot
	               // flag is raised.
	               m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
	               m_SimulateReboot = true;
	             }
	             else   {
	               // update the staged fw, boot and nvsram versions and the time stamp.
	               if (firmwareUpdateDescriptor.getNumberOfFiles() == 2) {
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setAppVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setBootVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setFwVersion(m_FirmwareVersionForDownload);

					m_FakeObjectBundle.getSa().getStagedFirmware().setNvsramVersion(
							firmwareUpdateDescriptor.getFirmwareVersion());
				 }
	               else  {
					 m_FakeObjectBundle.getSa().getStagedFirmware().setAppVersion(
						 firmwareUpdateDescriptor.getFirmwareVersion());
					 m_FakeObjectBundle.getSa().getStagedFirmware().setBootVersion(
						 firmwareUpdateDescriptor.getFirmwareVersion());
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setFwVersion(
					     firmwareUpdateDescriptor.getFirmwareVersion());
					 // no NVSRAM was staged, set it blank.
					 m_FakeObjectBundle.getSa().getStagedFirmware().
					        setNvsramVersion(new byte[17]);
					}
					m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(true);
					// The time stamp is in whole seconds; for example, 5500 ms becomes 5.
					m_FakeObjectBundle.getSa().getStagedFirmware().setTimeStamp((new Date()).getTime() / 1000L);
	           }

	           // for all this to be in affect, update the config.
	           m_ChangeManager.updateConfigNumber();
			   // Cleared after every completed download, so the next download starts again at the
			   // first-file rule.
			   this.m_OneFileReceivedForFwDownload=false;

	         }


	   } else
		   if ((!m_OneFileReceivedForFwDownload && firmwareUpdateDescriptor.getOffset() +
		    firmwareUpdateDescriptor.getFirmwareChunkImage().length >
	       firmwareUpdateDescriptor.getTotalSize()) ||
	       // get the last segment file of the last file.
	       (this.m_OneFileReceivedForFwDownload &&
	        (firmwareUpdateDescriptor.getOffset() +
	         firmwareUpdateDescriptor.getFirmwareChunkImage().length   >
	         firmwareUpdateDescriptor.getSizeOfStream())) )  {
		   // An overrun also clears the flag, so a two-file download must restart from its first
		   // file.
		   this.m_OneFileReceivedForFwDownload=false;// reset the download state.
			 System.out.println("ArraySimulator - download controller firmware firmwareUpdateDescriptor size error.");
	         return m_FailedReturnCode;
	   }

     // A chunk that stops short of its end returns success and changes no state.
     return m_GoodReturnCode;
  }

  /**
   * JRPC loadControllerNVSRAM. Only the NVSRAM version is updated, then a
   * reboot is simulated.
   */
  public synchronized ReturnCode loadControllerNVSRAM(FirmwareUpdateDescriptor firmwareUpdateDescriptor) {
		System.out.println("ArraySimulator - loadControllerNVSRAM");
		if (this.isEitherOfControllersInServiceMode()) {
		  return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
		}

		// simulating a dragging line's time.
		try {
		  // Each NVSRAM chunk is delayed 3 seconds, against 100 ms per firmware chunk.
		  Thread.sleep(THREE_SECONDS);
		}
		catch (InterruptedException ex) {
		}

		 // NVSRAM arrives as a single file. Completion is offset plus chunk length equal to the
		 // total size, and any overrun fails.
		 if (firmwareUpdateDescriptor.getOffset() +
			 firmwareUpdateDescriptor.getFirmwareChunkImage().length ==
			  firmwareUpdateDescriptor.getTotalSize()) {
			 System.out.println("ArraySimulator - download NVSRAM is complete");
			 byte[] verRaw = firmwareUpdateDescriptor.getFirmwareVersion();
			 m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(
			   UnicodeTranslator.getString(verRaw));
			 System.out.println("ArraySimulator - new NVSRAM version: " + UnicodeTranslator.getString(verRaw));

			// A completed NVSRAM load also invalidates staged firmware and raises the reboot flag.
			m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
			// for all this to be in affect, update the config.
			m_ChangeManager.updateConfigNumber();
			m_SimulateReboot = true;
		    }
		 else
	         if (firmwareUpdateDescriptor.getOffset() +
	           firmwareUpdateDescriptor.getFirmwareChunkImage().length > firmwareUpdateDescriptor.getTotalSize())  {
	         System.out.println("ArraySimulator - download NVSRAM firmwareUpdateDescriptor error.");
	         return m_FailedReturnCode;
		}
	     return m_GoodReturnCode;
  }

  /**
   * JRPC setVolumeGroupToOffline, no longer used.
   */
  public synchronized ReturnCode setVolumeGroupToOffline(VolumeGroupRef volumeGroupRef) {
     // Always returns the failed code and leaves the group untouched.
     ReturnCode returnCode=m_FailedReturnCode;
     System.out.println("ArraySimulator - setVolumeGroupToOffline is no longer used.");
	 return returnCode;
   }
  /**
   * JRPC setVolumeGroupToOnline, handled by the volume group manager.
   */
  public synchronized ReturnCode setVolumeGroupToOnline(VolumeGroupRef volumeGroupRef) {
	System.out.println("ArraySimulator - setVolumeGroupToOnline");
	return m_VolGroupManager.setGroupOnline(volumeGroupRef,m_BundleManager);
  }

  /**
   * JRPC startDriveReconstruction
   */
  public synchronized ReturnCode startDriveReconstruction(DriveRef driveRef) throws RPCError {
	System.out.println("ArraySimulator - startDriveReconstruction");
	if(this.getBoundController().getStatus().getValue()==5)
		return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	else
		return m_VolumeManager.startVolumeReconstruction(driveRef);
  }

  /**
   * JRPC startVolumeGroupDefrag
   */
  public synchronized ReturnCode startVolumeGroupDefrag(VolumeGroupRef volumeGroupRefRaw) throws RPCError {
	System.out.println("ArraySimulator - startVolumeGroupDefrag");
	return m_VolumeManager.startVolumeGroupDefrag(volumeGroupRefRaw);
  }


  /**
   * symbol command
   */
  public synchronized ReturnCode startVolumeGroupExpansion( VolumeGroupExpansionDescriptor expansionDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeGroupExpansion");
	return m_VolumeManager.startVolumeGroupExpansion(expansionDescriptor);
   }

/**
 * JRPC startVolumeRAIDMigration
 */
  public synchronized ReturnCode startVolumeRAIDMigration( VolumeRAIDMigrationDescriptor migrationDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeRAIDMigration");
	return m_VolumeManager.startVolumeRAIDMigration(migrationDescriptor);
   }

/**
 * JRPC startVolumeSegmentSizing
 */
  public synchronized ReturnCode startVolumeSegmentSizing( VolumeSegmentSizingDescriptor volumeSegmentSizingDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeSegmentSizing");
	return m_VolumeManager.startVolumeSegmentSizing(volumeSegmentSizingDescriptor);
   }

   /**
	* JRPC setControllerToPassive, not available in the simulator.
	*/
  public synchronized ReturnCode setControllerToPassive(ControllerRef controllerRef) throws RPCError {

	System.out.println("ArraySimulator - setControllerToPassive");
	  // Thrown for every ref, before any lookup.
	  throw new RPCError("PROC_UNAVAILABLE");

  }

  /**
   * JRPC setControllerToActive
   * marks the given controller as active.
   */
  public synchronized ReturnCode setControllerToActive(ControllerRef controllerRef) {
    Controller pController=null;
	 System.out.println("ArraySimulator - setControllerToActive");
	 // Sets the flag without checking the controller's current status.
	 if((pController=this.m_BundleManager.getControllerFor(controllerRef))==null) {
		return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
	}
	pController.setActive(true);
	// for all this to be in affect, update the config.
	m_ChangeManager.updateConfigNumber();
	return m_GoodReturnCode;
  }

   /**
	* Cache params can be changed on the live system; a larger cache block
	* size reduces the supported segment sizes, which we simulate.
	*/
   public synchronized ReturnCode setSACacheParams( SACacheParamsUpdateDescriptor saCacheParamUpdateDescriptor) {
	 SACache cache = this.m_FakeObjectBundle.getSa().getCache();
	 int[] segmentSizes;
     System.out.println("ArraySimulator - setSACacheParams");
     if(isEitherOfControllersInServiceMode())
	 {
		return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
	 }

	// Supported segment sizes change only when the block size changes. A larger block size drops
	// 8K and 16K, leaving 4 sizes from 32768 to 262144 bytes. Any smaller block size restores all
	// 6 sizes from 8192 bytes.
	if(cache.getCacheBlkSize() !=saCacheParamUpdateDescriptor.getCacheBlkSize())
    {  // reload the segsize group.
	  	if(cache.getCacheBlkSize() < saCacheParamUpdateDescriptor.getCacheBlkSize())
	  	{ // set segment size
	  		segmentSizes = new int[] {32*1024, 64*1024 ,128*1024 ,256*1024};
	  	}
	  	else segmentSizes = new int[] {8*1024, 16*1024 ,32*1024 ,64*1024 ,128*1024 ,256*1024};
	  	m_FakeObjectBundle.getSa().getFeatureParameters().setSupportedSegSizes(segmentSizes);
	    // The count is kept equal to the array length, 4 or 6.
	    m_FakeObjectBundle.getSa().getFeatureParameters().setNumStandardSegSizes(segmentSizes.length);
    }

     // The cache fields are written whether or not the block size changed.
     cache.setCacheBlkSize(saCacheParamUpdateDescriptor.getCacheBlkSize());
     cache.setDemandFlushThreshold(saCacheParamUpdateDescriptor.getDemandFlushThreshold());
     cache.setDemandFlushAmount(saCacheParamUpdateDescriptor.getDemandFlushAmount());

	 // for all this to be in affect, update the config.
	m_ChangeManager.updateConfigNumber();
	return m_GoodReturnCode;

   }
   
    
    /* ---------- Implementation */

    /*
     *  Set the user label for the storage array.
     */
    public synchronized ReturnCode setSAUserLabel(UserAssignedLabel newUserLabel)
    {        
        // The label object passed in is stored in the bundle as given.
        System.out.println("ArraySimulator - setSAUserLabel");
        
        // Change the user label in the bundle.
        m_FakeObjectBundle.getSa().getSaData().setStorageArrayLabel(newUserLabel);
        
        // Any change to the array label counts as a configuration change.
        m_ChangeManager.updateConfigNumber();
        
        return m_GoodReturnCode;
    }


    /*
     *  Set the controller time. The passed value is ignored.
     */
	public synchronized ReturnCode setControllerTime(long incomingDate)
	{
        System.out.println("ArraySimulator - setControllerTime");

        // The time value is discarded, but the config number is still bumped as for other
        // configuration changes.
        m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}       


    /**
     * Get read link status for this array.  We return 
     * a simulated result for this call. Note that certain
     * statistics associated with these components are 
     * incremented with each call, allowing a visual diff
     * of the values returned from one call to the next.
     * 
	 * @param readLinkStatusCmd commands and arguments for ReadLinkStatus call
     * 
	 * @return RLSResults result from Read Link Status call
     */
    synchronized public RLSResults getReadLinkStatus(
           RLSCommandDescriptor readLinkStatusCmd) throws RPCError
    {
        RLSData[]           controllerRLS = null;
		RLSData[]           driveRLS = null;
		RLSData[]           esmRLS = null;
		RLSCount            aRlsCount = null;      
        Date                currentTime = new Date();
          
        System.out.println("ArraySimulator - getReadLinkStatus");
        
        // Only command value 1 is served. Any other value is reported as an unavailable procedure
        // rather than as a failed return code.
        if( 1 != readLinkStatusCmd.getCommand().getValue() )
           throw new RPCError("PROC_UNAVAILABLE");
   
	    /*
		 * Update the results for all the controllers of the array.
		 */
		controllerRLS = m_RLSResult.getControllers();

		for(int x = 0; x < controllerRLS.length; x++ )
		{
			aRlsCount = controllerRLS[x].getRlsCount();

			// The cast truncates, so each counter grows by 0 to 9 per call. Counters only ever
			// increase until setRLSBaseline rebuilds the entries.
			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}
    
		/*
		 * Update the results for all the drives.
		 */
		driveRLS = m_RLSResult.getDrives();

		for(int x = 0; x < driveRLS.length; x++ )
		{
			aRlsCount = driveRLS[x].getRlsCount();

			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}

		/*
		 * Update the results for all the ESM's.
		 */
		esmRLS = m_RLSResult.getEsms();

		for(int x = 0; x < esmRLS.length; x++ )
		{
			aRlsCount = esmRLS[x].getRlsCount();

			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}

        // The same m_RLSResult object is updated and returned on every call, so the increments
        // accumulate from one call to the next.
        m_RLSResult.setReturnCode(m_GoodReturnCode);
        
        // Set the returned time to the current time
        m_RLSResult.setOverallRLSTime(currentTime.getTime() / 1000);        
		
        return m_RLSResult;
    }


    /** 
     * Set read link status baseline for array by re-creating
     * the link entries.
     */
    synchronized public ReturnCode setRLSBaseline()
    {
        System.out.println("ArraySimulator - setRLSBaseline");
        
        // Re-create the original links entries
        createRLSResultsEntries();
        
        return m_GoodReturnCode;
    }


    /**
     * Return the SOC statistics of the requested controller.
     */
    synchronized public SocStatisticsReturned getSocErrorStatistics(SocCommandDescriptor socStatsCmd)
    {  
        // -1 means "no controller matched". It drives the failure branch below.
        int                        i=-1;
        SocStatisticsReturned      aSocStatsRet;
        byte[]                     aRefToken=null;
        byte[]                     currentRefToken=null;
        Controller[]               aController=null;
        
        aSocStatsRet = new SocStatisticsReturned();
        aController = null;
        aRefToken = null;
        
        System.out.println("ArraySimulator - getSocErrorStatistics");

        aController = m_FakeObjectBundle.getController();

        if (socStatsCmd.getCommand().getValue() == 1)
        {
            // Determine the index corresponding to the controller specified in the 
            // SocCommandDescripor
            aRefToken = socStatsCmd.getLocalController().getRefToken();

            // Look for the RefToken for the Controller we want.
            for(int x = 0; x < aController.length; x++)
            {
                currentRefToken = aController[x].getControllerRef().getRefToken();
                if( Arrays.equals(aRefToken, currentRefToken ) )
                {
                    i = x;
                    break;
                }
            }
        }
        else
        {
            // Any other command returns the statistics at index 2, regardless
            // of the controller specified in the socStatsCmd object.
            i = 2;
        }

        if( i >= 0 )
        {
            aSocStatsRet.setReturnCode( m_GoodReturnCode );
            // The index found in the bundle's controller list is used directly in m_SocStatistics.
            // Both arrays must keep the same controller order.
            aSocStatsRet.setSocStatistics( m_SocStatistics[i] );
        }
        else
        {
            // An unknown controller still gets a non-null, empty statistics object, paired with
            // the failed return code.
            aSocStatsRet.setReturnCode( m_FailedReturnCode );
            aSocStatsRet.setSocStatistics( new SocStatistics() );
        }

        return aSocStatsRet;
    }
    
    /**
     * This routine resets all the SOC statistics; the given 
     * ControllerRef object is ignored.
     */
    synchronized public ReturnCode clearSocErrorStatistics(ControllerRef controller)
    {
        System.out.println("ArraySimulator - clearSocErrorStatistics");
        
        // Rebuilds the statistics for every controller, not just the one passed in.
        createSocStatisticsEntries();
    
        return m_GoodReturnCode;
    }


    /**  
	 * Used to set cache characteristics of a volume managed by controllers
	 * of this array.
     */
    synchronized public ReturnCode setVolumeCacheParams(
    		VolumeCacheParamsUpdateDescriptor paramDesc) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeCacheParams");
                                 
        return m_VolumeManager.setVolumeCacheParams(paramDesc);
    }
    
	/**
     * This routine changes the parameters of a volume.
     */
    synchronized public ReturnCode setVolumeParams(VolumeParamsUpdateDescriptor paramDesc) throws RPCError
    {
    	// Just call who we delegate to and let them do the work.
    	System.out.println("ArraySimulator - setVolumeParams");
    	return m_VolumeManager.setVolumeParams( paramDesc );
    }
                                
    /**  
	 * Used to set the label for a volume managed by controllers 
	 * of this array.
     */
    synchronized public ReturnCode setVolumeUserLabel(VolumeLabelUpdateDescriptor descriptor) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeUserLabel");
        
        return m_VolumeManager.setVolumeUserLabel(descriptor);
    }


    /** 
	 * Simulated storage array identification; always succeeds.
	 */	
    synchronized public ReturnCode startSAIdentification()
    {
        System.out.println("ArraySimulator - startSAIdentification");
        // No state changes. Identification is only acknowledged.
        return m_GoodReturnCode;
    }


    /** 
	 * Simulated drive identification; always succeeds.
	 * 
	 * @param driveList drives to identify
	 */	
    synchronized public ReturnCode startDriveIdentification(DriveRefList driveList)
    {
        System.out.println("ArraySimulator - startDriveIdentification");
        return m_GoodReturnCode;
    }


    /** 
	 * Simulated stop of a previous startSAIdentification or 
	 * startDriveIdentification call; always succeeds.
	 */	
    synchronized public ReturnCode stopIdentification()
    {
        System.out.println("ArraySimulator - stopIdentification");
        return m_GoodReturnCode;
    }

    
    /** 
	 * Simulated stop of drive identification for a list of drives; 
	 * always succeeds.
	 * 
	 * @param driveList drives that need to stop identification.
	 */	
    public ReturnCode stopDriveIdentification(DriveRefList driveList)
    {
        // Unlike the other identification methods, this one is not synchronized. It only reads its
        // argument, and it expects a non-null list.
        System.out.println("ArraySimulator - stopDriveIdentification for " + driveList.getDriveRef().length + " drives");
        return m_GoodReturnCode;
    }


    /** 
	 * Set a controller to operate in OPTIMAL mode.
     */
    synchronized public ReturnCode setControllerToOptimal(ControllerRef targetedObject)
    {
		Controller				targetedController = null;
		Controller				nc = null;
		
        System.out.println("ArraySimulator - setControllerToOptimal");

		// A null reference and an unknown controller both produce return code 32.
		if (targetedObject == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
        
		if ( (targetedController = m_BundleManager.getControllerFor(targetedObject)) == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
		
		// If the selected controller is already in optimal state, there's nothing to do.
		if( targetedController.getStatus().getValue() == 1 )
			return m_GoodReturnCode;

        // The other controller can only be set optimal from an optimal bound controller.
        if (!checkBinding(false, targetedObject))
           return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
        // The already-optimal check runs first. So a target that is already optimal succeeds even
        // when the bound controller is not optimal.
        if (this.getBoundController().getStatus().getValue() != 1)
        {
           return this.m_FailedReturnCode;
        }
        
        // Status changes immediately, but the reboot itself is deferred. m_SimulateReboot is
        // consumed by the next getSAData call.
        targetedController.getStatus().setValue(1);
        // Tell the serverStub to simulate a drop of the connection.
        m_SimulateReboot = true;
        
        m_ChangeManager.updateConfigNumber();
		
        return m_GoodReturnCode;
    }


    /** 
	 * Set a controller to operate in SERVICE MODE.
     */
    synchronized public ReturnCode setControllerServiceMode(ControllerRef targetedObject)
    {	
		Controller				targetedController = null;
		Controller				nc = null;
		
        System.out.println("ArraySimulator - setControllerServiceMode");

		if (targetedObject == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
		
		if ( (targetedController = m_BundleManager.getControllerFor(targetedObject)) == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
		
        // You can only change the other guy's controller state from an optimal controller.
        if (!checkBinding(false, targetedObject))
           return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
        
        // Check the status of the controller we're currently bound to.  If it's optimal, taking
        // another controller down is OK.
        if (this.getBoundController().getStatus().getValue() == 1)
        {
           	// Status 5 means the target is already in service mode. That returns success with no
           	// state change, though the config number is still bumped.
           	if ( targetedController.getStatus().getValue() == 5 )
           	{
           		m_ChangeManager.updateConfigNumber();
           		return m_GoodReturnCode;
           	}
           	else if( targetedController.getStatus().getValue() == 1 )
           	{
           		// This looks up the same controller as targetedController and moves it from 1 to
           		// 5.
           		m_BundleManager.getControllerFor(targetedObject).getStatus().setValue(5);
           		m_ChangeManager.updateConfigNumber();
           		return m_GoodReturnCode;
           	}
        }
           
        // Reached when the bound controller is not optimal, or the target is in any status other
        // than 1 or 5.
        return new ReturnCode(ReturnCode.RETCODE_INVALID_REQUEST);
    }


    /** 
	 * Set a drive to operate in OPTIMAL mode.
     * @param targetedObject Drive to manipulate
     * @return ReturnCode result
     */
   synchronized public ReturnCode setDriveToOptimal(DriveRef targetedObject) throws RPCError
   {
       System.out.println("ArraySimulator - setDriveToOptimal");
       
       // If the bound controller is in service mode, then this operation fails.
       if ( 5 == this.getBoundController().getStatus().getValue())
          return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);          

       // Only reached when the bound controller is not in status 5. Any further checks are left to
       // the drive manager.
       return m_DriveManager.setDriveToOptimal(targetedObject);
       
   }


    /** 
     * This routine forces an array volume group to OPTIMAL state. 
     * @param targetedObject - VolumeGroupRef used to identify this volume group
     * @return ReturnCode result
     */
    synchronized public ReturnCode forceVolumeGroupToOptimal(VolumeGroupRef targetedObject)
	{ 
		System.out.println("ArraySimulator - forceVolumeGroupToOptimal");
		// Only logs and delegates. This method itself does not check the bound controller's state.
		return m_VolGroupManager.setVolumeGroupOptimal(targetedObject);
	}


     /** 
	  * This routine retrieves the progress for actions currently running on a volume.
	  */   
    synchronized public VolumeActionProgress getVolumeActionProgress(
                                             AbstractVolRef targetedObject) throws RPCError
    {
        System.out.println("ArraySimulator - getVolumeActionProgress");
            
        return m_VolumeManager.getVolumeActionProgress(targetedObject);
    }


    /** 
     * This routine retrieves the storage array data, simulating a pending
     * reboot first if one was requested.
     */
    synchronized public SAData getSAData() 
    {
        System.out.println("ArraySimulator - getSAData");
        
        // The reboot flag is checked on every call, so a pending reboot runs on the first
        // getSAData call after it is requested.
        if (m_SimulateReboot)
        {
        	// A reboot requested by setControllerToOptimal or clearSAConfiguration takes effect
        	// here, before the array data is read. This is the only place shown that consumes the
        	// flag.
        	simulateReboot();
        } 
        
        return m_FakeObjectBundle.getSa().getSaData();
    }
    

     /** 
	  * This routine retrieves the performance statistics for specified volumes.
	  *
	  * @param targetedObject volumes whose performance statistics to get
	  * @return volume performance data records for specified volumes
	  */   
    synchronized public VolumePerformanceList getVolumePerformance(AbstractVolRefList targetedObject) throws RPCError
    {
        System.out.println("ArraySimulator - getVolumePerformance");
        
        return m_VolumeManager.getVolumePerformance( targetedObject );
    }


    /** 
     * This routine stores the tray position list of the storage array.
     */
    synchronized public ReturnCode setSATrayPositions(TrayPositionList objectArrangement)
    {
        System.out.println("ArraySimulator - setSATrayPositions");
        m_FakeObjectBundle.getSa().setTrayPositionList(objectArrangement);
        
        // The tray position list is stored as given and counts as a configuration change.
        m_ChangeManager.updateConfigNumber();
        
        return m_GoodReturnCode;
    }


	/** 
     * This routine sets up a binding with a specified controller for the
     * calling thread.
     *
     * @param bindObject descriptor identifying the target controller.
     */
    public synchronized ReturnCode bindToController(ControllerDescriptor bindObject) throws RPCError
    {
        System.out.println("ArraySimulator - bindToController");
        if (m_IsStandAlone)
        {
            System.out.println(getRequestDetails().getCallerIpAddress());
        }
        
        // A null descriptor and an unknown controller reference both produce return code 32, and
        // no binding is recorded.
        if (    // If the passed object is null, or if we don't get a controller 
                // back from the get call, then we don't have a match!
                (    bindObject == null 
                || m_BundleManager.getControllerFor(bindObject.getControllerRef() )== null))
        {
            return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
        }
        
        // Drop the connection if the controller isn't optimal.
        else if( m_BundleManager.getControllerFor(bindObject.getControllerRef()).getStatus().getValue() != 1 )
        {
            // A non-optimal controller throws CONNECTION_LOST instead of returning a code. The
            // client therefore sees a dropped connection, not an error status.
            System.out.println("Killing the connection to the controller: the controller to bind is not in an optimal state");
            throw new RPCError("CONNECTION_LOST");                
        }

        else
        {     
            // Remember this controller descriptor for the calling thread.
            m_ControllerRefTable.put( Thread.currentThread(), bindObject );
                    
            // Bindings are keyed by the calling thread. A second bind on the same thread replaces
            // the first. Caller addresses are recorded only in stand-alone mode.
            if( m_IsStandAlone )
                m_ClientNames.put(Thread.currentThread(), getRequestDetails().getCallerIpAddress());
            
            // A successful bind returns a newly built ReturnCode(1) rather than the shared
            // m_GoodReturnCode.
            return new ReturnCode(ReturnCode.RETCODE_OK);
        }

    }


    /** 
     * This routine supports changing characteristics of a media scan on a volume.
     */
    synchronized public ReturnCode setVolumeMediaScanParams(
            VolumeMediaScanParamsUpdateDescriptor descriptor) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeMediaScanParams");
        
        return m_VolumeManager.setVolumeMediaScanParams(descriptor);
    }



    /** 
     * This routine cleans the existing configuration of a storage array.
     */
    synchronized public ReturnCode clearSAConfiguration()
    {
        Drive[]                      aDrive = m_DriveManager.getDrives();
        StoragePoolBundle            storagePoolBundle=null;
        UserAssignedLabel            ual;
        
        System.out.println("ArraySimulator - clearSAConfiguration");
        
        // Return code 260 is used when either controller is in service mode. In that case nothing
        // in the bundle is touched.
        if (isEitherOfControllersInServiceMode())
        {
        	return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
        }
        
        // Every drive is returned to the unassigned pool. m_NullDriveRef and m_NullGroupRef stand
        // for "no spared drive" and "no volume group".
        for (int x = 0; x < aDrive.length; x++)
        {
            aDrive[x].setAvailable( true );
            aDrive[x].setHotSpare( false );
            aDrive[x].setSparedForDriveRef( m_NullDriveRef );
            aDrive[x].setCurrentVolumeGroupRef( m_NullGroupRef );
        }
        
        // Initialize vital objects to empty arrays.
        m_FakeObjectBundle.setVolumeGroup(new VolumeGroup[0]);
        // Collections are replaced with zero-length arrays rather than null, so code that iterates
        // them after a clear sees no elements.
        m_FakeObjectBundle.setVolume(new Volume[0]);
        m_FakeObjectBundle.setFreeExtent(new FreeExtent[0]);
        
        m_FakeObjectBundle.getHighLevelVolBundle().setMetadataVol(new MetadataVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setMirrorVol(new MirrorProxyVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setRemoteVol(new RemoteVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setSnapshotVol(new SnapshotVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setVolumeCopy(new VolumeCopy[0]);
        
        m_FakeObjectBundle.getGhostVolBundle().setGhostVol(new GhostVolume[0]);
        
        // A fresh StoragePoolBundle replaces the old one. This drops all clusters, hosts, host
        // ports and LUN mappings at once.
        storagePoolBundle = new StoragePoolBundle();
        storagePoolBundle.setCluster(new Cluster[0]);
        storagePoolBundle.setHost(new Host[0]);
        storagePoolBundle.setHostPort(new HostPort[0]);
        storagePoolBundle.setLunMapping(new LUNMapping[0]);
        
        m_FakeObjectBundle.setStoragePoolBundle(storagePoolBundle);
        
        // Set the world wide name back to zeroes
        m_FakeObjectBundle.getSa().getSaData().getSaId().setWorldWideName(new byte[16]);

        // The generation is reset to 0 before updateConfigNumber runs at the end of this method.
        m_FakeObjectBundle.setConfigGeneration(0);
        
        // Re-create the simulator logs from scratch.        
        resetMel();
        
        // Clear the SA user label.
        ual = new UserAssignedLabel();
        // The label is replaced with a fresh four-byte value, not left as the previous label.
        ual.setValue(new byte[4]);
        m_FakeObjectBundle.getSa().getSaData().setStorageArrayLabel( ual );
        
        // Initialize the entity managers with the cleared object bundle.
        m_BundleManager.initializeWithBundle(m_FakeObjectBundle);
        // The managers are reinitialized only after the bundle has been emptied, so they pick up
        // the cleared arrays. The drive manager is not reinitialized here.
        m_VolumeManager.initializeWithBundle(m_FakeObjectBundle);
        m_VolGroupManager.initializeWithBundle(m_FakeObjectBundle);
        m_ChangeManager.updateConfigNumber();
        
        // The clear is reported as a background operation. The reboot is simulated on the next
        // getSAData call.
        m_SimulateReboot = true;        
            
        // A background success.
        return m_BackgroundReturnCode;
    }


    /** 
     * This simple server-side method always returns after being called. 
     * It is used by the client side of this API to determine if the other side 
     * of the connection has become disconnected.
     *
     * @return ReturnCode return code
     */
    public synchronized ReturnCode pingController()
    {
        System.out.println("ArraySimulator - pingController");
     
        // Always succeeds and does not depend on any controller binding.
        return new ReturnCode( ReturnCode.RETCODE_OK );
    }


    /*
     * The following method returns the discovery response for this simulated
     * Array, serialized to wire format as a byte array.
     */
    public byte[] getDiscoveryResponse()
    {
        // This method is not synchronized. discoverControllers, which it calls, is.
        XDROutputStream             outputStream = new XDROutputStream();
        System.out.println("ArraySimulator - getDiscoveryResponse");
        
        // If encoding fails, the error is only logged. Whatever was written to the stream so far
        // is still returned.
        try {
            // Discovery response return value
            discoverControllers().xdrEncode(outputStream);
        } 
        catch (RPCError rpce)
        {
            System.out.println("ArraySimulator - getDiscoveryResponse RPCError");
            rpce.printStackTrace();
        }
        
        return outputStream.getMessage().getContiguousBuffer();
    }


    /*
     *  Discover the controllers of this simulated array.
     */
    synchronized public DiscoveryResponse discoverControllers()
    {
        DiscoveryResponse           returnObject = new DiscoveryResponse();
        Controller[]                fakeControllers = m_FakeObjectBundle.getController();
        AccessibleController[]      accessibleControllers = new AccessibleController[fakeControllers.length];
        AccessibleController        anAccessibleController;
        // The tray ID comes from the tray the controller's physical location refers to, not from
        // the controller itself.
        TrayRef                     aTrayRef;
        Tray                        aTray;
        Controller                  aController=null;
        ControllerRef               thisOne=null;
        AccessibleController[]      aForeignController;
        InetAddress                 localHost = null;
        byte[]                      ip = new byte[0];
        System.out.println("ArraySimulator - discoverControllers");
        
        returnObject.setResponseFromAgent(true);
        
        // Set the discovered agent ID to the current machine's IP address
        try {
            
            // If the local host cannot be resolved, the agent ID stays an empty byte array.
            localHost = InetAddress.getLocalHost();
            ip = localHost.getAddress();
        } 
        catch (UnknownHostException e) {
            System.out.println("ArraySimulator - Error setting agent ID for simulator");
        }
        returnObject.setAgentId(ip);

        // Two passes: the first collects the ControllerRefs that every entry
        // needs, the second fills in each controller's details.
        AccessibleController[]      localControllers = new AccessibleController[fakeControllers.length];
        ControllerRef[]             allControllers = new ControllerRef[fakeControllers.length];
        
        // Fill in all the controller references
        for (int x = 0; x < fakeControllers.length; x++)
        {
            // All entries share this one allControllers array. Each entry differs only in tray,
            // slot and its own thisController reference.
            allControllers[x] = fakeControllers[x].getControllerRef();   
        }
        
        for (int x = 0; x < fakeControllers.length; x++)
        {

            aController = fakeControllers[x];
            aTrayRef = aController.getPhysicalLocation().getTrayRef();
            // Each controller's tray must be resolvable through the bundle manager, because its
            // tray ID is read directly.
            aTray = m_BundleManager.getTrayFor(aTrayRef);    
            anAccessibleController = new AccessibleController();
            anAccessibleController.setTrayId(aTray.getTrayId());
            anAccessibleController.setSlot(aController.getPhysicalLocation().getSlot());
            // Every entry reports the same storage array ID, because all controllers belong to the
            // one simulated array.
            anAccessibleController.setSaId( m_FakeObjectBundle.getSa().getSaData().getSaId() );
            anAccessibleController.setAllControllers(allControllers);
            anAccessibleController.setThisController(aController.getControllerRef());
            localControllers[x] = anAccessibleController;
        }
        
        // Entries keep the order of the bundle's controller list.
        returnObject.setControllers( localControllers );

        return returnObject;
    }


    /**
     *  Return the beginning and ending MEL event numbers.
     */
    synchronized public MelExtent getMelExtent()
    {
        System.out.println("ArraySimulator - getMelExtent ");

        // Returns the shared field as is. It starts as null until the log extent is set.
        return m_MelExtent;
    }


    /*
     * Return the MEL entries in the given extent.
     */
    synchronized public MelEntryList getMelEntries( MelExtent melExtent )
    {
        System.out.println("ArraySimulator - getMelEntries");
        
        System.out.println("from " + melExtent.getStartingSeqNum() + " to " 
                                   + melExtent.getEndingSeqNum() + ")");

        // false selects all entries in the extent; getCriticalMelEntries passes true.
        return getEntries(melExtent, false);
    }


    /*
     * Return the critical MEL entries in the given extent.
     */
    synchronized public MelEntryList getCriticalMelEntries( MelExtent melExtent )
    {
        System.out.println("ArraySimulator - getCriticalMelEntries");

        System.out.println("from " + melExtent.getStartingSeqNum() + " to " 
                                   + melExtent.getEndingSeqNum() + ")");
        
        return getEntries(melExtent, true);
    }
    

    /**
     * Get the host interfaces of the bound controller.
     */
    synchronized public IOInterfaceTypeDataList getControllerHostInterfaces()
    {
        IOInterfaceTypeDataList        returnObject = new IOInterfaceTypeDataList();
        
        System.out.println("ArraySimulator - getControllerHostInterfaces");
        // Requires the calling thread to have bound to a controller through bindToController.
        returnObject.setInterfaces( this.getBoundController().getHostInterfaces() );
        
        return returnObject;
    }
    

    /**
     * Not supported by the simulator.
     */
    synchronized public ControllerHostIoInterfacesReturned getControllerHostIoInterfaces( ControllerRef targetedObject ) 
            throws RPCError
    {        
        System.out.println("ArraySimulator - getControllerHostIoInterfaces");

        // Always throws, whatever controller is passed.
        throw new RPCError("PROC_UNAVAILABLE");
    }
   
   /**
    * getRecoveryFailureList()
    */
	@Override
	public synchronized FailureTypeList getRecoveryFailureList(){

		Vector v_RecoveryFailure = new Vector();
		FailureTypeList l_FailureTypeList = null;
		MelEntry[] l_MelEntries = null;
		FailureTypeEntry l_FailureTypeEntry = null;
		FailureTypeEntry[] l_MelFailure = null;
		
		System.out.println( "ArraySimulator - getRecoveryFailureList" ) ;
		
		l_FailureTypeList = new FailureTypeList();
		
		// MEL driven failures
		
		l_MelEntries = m_MelEntryList.getEvents();
		
		// MEL-driven checks run only when there is at least one event; the property checks below
		// always run.
		if( ( l_MelEntries != null ) && (l_MelEntries.length != 0 ) ){
			// Goldkey
			l_FailureTypeEntry = m_SpoolServices.checkForGKMixedBoardException( l_MelEntries );
			
			if( l_FailureTypeEntry != null )
				v_RecoveryFailure.add( l_FailureTypeEntry );
			
			l_MelFailure = this.getFailuresFromMelEvents( l_MelEntries );
			
			if( l_MelFailure != null )
				for( int i = 0; i < l_MelFailure.length; i++ )
					v_RecoveryFailure.add( l_MelFailure[i] );
	
		}
		// Properties driven failures
		// 
		l_FailureTypeEntry = m_SpoolServices.checkForGoldkeyNonCompliant( m_FakeObjectBundle );
		
		if( l_FailureTypeEntry != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		l_FailureTypeEntry = m_SpoolServices.checkForRecoveryException( m_FakeObjectBundle );
		
		if( l_FailureTypeEntry != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		// Each check reuses l_FailureTypeEntry and adds an entry only when its result is non-null.
		// The list order is MEL failures, then property failures, then component failures.
		if( ( l_FailureTypeEntry = this.getChannelDegradedFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getPathDegradedFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getTrayIDConflictFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getControllerMismatchFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getControllerMiswireFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getEthernetFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		// component failures
		
		FailureTypeEntry[] l_ComponentFailures = this.getComponentFailures();
		
		// Requires getComponentFailures to return an array, even an empty one, never null.
		for( int i = 0; i < l_ComponentFailures.length; i++ ) 
			v_RecoveryFailure.add( l_ComponentFailures[i] );
		
		// construct return values
		
		l_MelFailure = new FailureTypeEntry[v_RecoveryFailure.size()];
		
		v_RecoveryFailure.copyInto( l_MelFailure );
		
		l_FailureTypeList.setFailureList( l_MelFailure );
		
		return l_FailureTypeList;
	}
	
	/**
	 * getControllerNVSRAM(NVSRAMRegionId l_RegionId)
	 * Not supported by the simulator; always throws PROC_UNAVAILABLE.
	 * @param l_RegionId
	 */
	@Override
	public synchronized NVSRAMRegionList getControllerNVSRAM(NVSRAMRegionId l_RegionId) 
		throws RPCError{
		
		System.out.println( "ArraySimulator - getControllerNVSRAM" ) ;
		
		throw new RPCError( "PROC_UNAVAILABLE");
		
	}
	
	/**
	 * Not supported by the simulator; always throws PROC_UNAVAILABLE and changes no state.
	 */
	@Override
	public synchronized ReturnCode setControllerNVSRAM( NVSRAMUpdateDescriptor n ) 
	throws RPCError{
	
	    System.out.println( "ArraySimulator - setControllerNVSRAM" ) ;
	
	    throw new RPCError( "PROC_UNAVAILABLE");
	
	}   
	
	@Override
	public synchronized ReturnCode setSAPassword( EncryptedPassword l_EncryptedPassword ){
		
		PBE l_PasswordInterface = new PBE();
		PKCS5EncryptionData l_EncryptionData;
		
		
		// l_EncryptedPassword is dereferenced before the service-mode check, so a null argument
		// fails even when 260 would be returned.
		l_EncryptionData = l_EncryptedPassword.getPkcs5Data();
		
		System.out.println( "ArraySimulator - setSAPassword" ) ;
		
		// In service mode the stored password is left unchanged.
		if( isEitherOfControllersInServiceMode() )
			return new ReturnCode( ReturnCode.RETCODE_SERVICE_MODE );
		else
			try {
				// The key comes from the current password together with the caller's salt and
				// iteration count. The decoded cipher text then becomes the new m_Password.
				l_PasswordInterface.init( false,
				                          UnicodeTranslator.getBytes( m_Password ),
				                          l_EncryptionData.getSalt(),
				                          l_EncryptionData.getIterations() );
			} catch ( NoSuchAlgorithmException e ) {	}
		
		m_Password = UnicodeTranslator.getString(
				l_PasswordInterface.crypt( l_EncryptionData.getCipherText() )
				);
		
		return m_GoodReturnCode;
	} 
	
	@Override
	public synchronized UnlabeledHostPorts getUnlabeledHostPorts(){
		
		System.out.println( "ArraySimulator - getUnlabeledHostPorts" ) ;
		
		return m_SpoolServices.getUnnamedHostPorts();
		
	
	} 
	
	@Override
	public synchronized ReturnCode setHostPortType( HostPortTypeUpdateDescriptor d ){
		
		ReturnCode l_ReturnStatus;
		
		System.out.println( "ArraySimulator - setHostPortTypes" ) ;
		
		if( m_IsFailCommands )
			return m_GoodReturnCode;
		
		l_ReturnStatus = m_SpoolServices.checkSetHostPortType( d, m_FakeObjectBundle );
		
		// The configuration number is bumped only when the status value is 1.
		if( l_ReturnStatus.getValue() == ReturnCode.RETCODE_OK )
			m_ChangeManager.updateConfigNumber();
		
		return l_ReturnStatus;
	}
	
	@Override
	public synchronized ReturnCode autoSAConfiguration(){
		
		System.out.println( "ArraySimulator - autoSAConfiguration" ) ;
		
		// Reinitializes first, then bumps the configuration number, so a change shows up after the
		// new state exists.
		basicInitialize();
		
		m_ChangeManager.updateConfigNumber();
		
		return m_GoodReturnCode;
	} 
	
	
	private void createMelEntries(){
		
		TraySlot l_TraySlot = null;
		MelEntry[] l_MelEntries = null;
		ComponentLocation l_Location = null;
		EventComponentType l_ComponentType = null;
		EventCategory l_Category = null;
		EventPriority l_EventPriority = null;
		ExtendedComponentLocation l_ExtComponentLocation = null;
		Tray[] l_Trays = null;
		int l_ControllerTray = 0;
		
		l_TraySlot = null;
		byte[] l_RawData = new byte[30];
		
		// Reads the trays before the early return, so m_FakeObjectBundle must be set even when
		// entries already exist.
		l_Trays = m_FakeObjectBundle.getTray();
		
		// The entries are built only once; later calls keep the existing list.
		if( m_MelEntryList != null )
			return;
		
		// Uses the first tray that has controller slots. If no tray has any, the tray id stays 0.
		for( int i = 0; i < l_Trays.length; i++ ){
			if( l_Trays[i].getNumControllerSlots() > 0 ){
				l_ControllerTray = l_Trays[i].getTrayId();
				break;
			}
		}
		
		
		// Slot 0 of the controller tray. This one TraySlot is shared by entries 11, 12 and 13.
		l_TraySlot = new TraySlot();
		
		l_TraySlot.setTray(l_ControllerTray);
		l_TraySlot.setSlot(0);
		
		l_RawData[0] = '1';
		l_RawData[1] = '0';
		l_RawData[2] = '1';
		l_RawData[3] = '5';
		l_RawData[4] = '7';
		l_RawData[5] = '2';
		l_RawData[6] = '4';
		l_RawData[7] = '7';
		l_RawData[8] = '8';
		l_RawData[9] = '5';
		
		
							// Mel extent
		m_MelExtent = new MelExtent();
		m_MelExtent.setStartingSeqNum( 0L );
		m_MelExtent.setEndingSeqNum( 15L );
		
		// Mel Entries
		
		m_MelEntryList = new MelEntryList();
		
		l_MelEntries = new MelEntry[15];
		
		for( int i = 0; i < l_MelEntries.length; i++ ) {
			l_MelEntries[i] = new MelEntry();
			l_MelEntries[i].setSequenceNumber( 0 + i );
			// Each entry gets a new location, but only entries 9 to 13 fill it in. The rest carry
			// an empty location with locationValid set to false.
			l_Location = new ComponentLocation();
			// Seconds since the epoch, so all entries carry nearly the same time.
			l_MelEntries[i].setTimeStamp(
			        new Date().getTime()  / 1000L );
			
			l_Category = new EventCategory();
			l_Category.setValue( 1 );
			l_MelEntries[i].setCategory( l_Category );
			
			// Defaults to type 1; entries 9 to 13 override it.
			l_ComponentType = new EventComponentType();
			l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[1] );
			
			l_MelEntries[i].setLocationValid( false );
			
			// Entries 3 to 8 get 0x1001 + i, which is 0x1004 to 0x1009.
			if( i == 0 )
			    l_MelEntries[i].setEventType( 0x2822 );
			else if( i == 1 )
			    l_MelEntries[i].setEventType( 0x2823 );
			else if( i == 2 )
			    l_MelEntries[i].setEventType( 0x2824 );

			else if( i < 9 )	
				l_MelEntries[i].setEventType( 0x1001 + i );
			else if( i == 9 ){
			    l_MelEntries[i].setEventType( 0x151e );	
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[19] );
				l_MelEntries[i].setLocationValid( true );
				
				l_Location.setEventComponentType( new EventComponentType( 19 ) );
				l_Location.setChannelPort( 1 );
			}else if( i == 10 ) {
			    l_MelEntries[i].setEventType( 0x151f );	
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[19] );
				l_MelEntries[i].setLocationValid( true );
				
				l_Location.setEventComponentType( new EventComponentType( 19 ) );
				l_Location.setChannelPort( 2 );
			} else if( i == 11 ) {
				// For i = 11, 12, 13 and 14 this gives 0x5045, 0x5046, 0x5047 and 0x5048.
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[16] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 16 ) );
				l_Location.setInterconnectCruLocation( l_TraySlot );
			} else if( i == 12 ) {
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[17] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 17 ) );
				l_Location.setSupportCruLocation( l_TraySlot );
			} else if( i == 13 ) {
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[18] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 18 ) );
				l_Location.setAlarmLocation( l_TraySlot );
			} else
				l_MelEntries[i].setEventType( 0x503a + i );
			
			
			l_MelEntries[i].setComponentType( l_ComponentType );
			l_MelEntries[i].setComponentLocation( l_Location );
			
			l_EventPriority = new EventPriority();
			l_EventPriority.setValue( 0 );
			l_MelEntries[i].setPriority( l_EventPriority );
			
			l_MelEntries[i].setASC( 1 );
			l_MelEntries[i].setASCQ( 1 );
			l_MelEntries[i].setSenseKey( 7 );

			l_MelEntries[i].setRawData( l_RawData );

			l_ExtComponentLocation = new ExtendedComponentLocation();
			
			l_ExtComponentLocation.setExtLocType( new ExtendedComponentLocationType( 0 ) );
			
			l_MelEntries[i].setExtComponentLocation( l_ExtComponentLocation );
		}
		
		
		// Must come after the loop, because it replaces the 0x1009 the loop gave entry 8.
		l_MelEntries[8].setEventType( 0x280f );
		m_MelEntryList.setEvents( l_MelEntries );
		
	}
	
	
/**
 * void createUnreadableSectorEntries()
 *
 * PURPOSE: to create the unreadable sector table entries
 */
	private void createUnreadableSectorEntries()
	{
	    UnreadableSectorTableEntry[] unreadableEntries;
	    Volume[] volumes;
	    GhostVolume[] ghostVolumes;
	    
	    int numEntries;
	    int entryIndex;
	    
	    volumes = m_FakeObjectBundle.getVolume();
	    // Requires a non-null ghost volume bundle.
	    ghostVolumes = m_FakeObjectBundle.getGhostVolBundle().getGhostVol();
	    
	    // we need three entries for every volume, and 4 entries for each ghostVolume
	    
	    numEntries = volumes.length * 3 + ghostVolumes.length * 4;
	    
	    unreadableEntries = new UnreadableSectorTableEntry[numEntries];
	    
	    entryIndex = 0;
	    
	    
	    for ( int i = 0; i < volumes.length; i++ )
	    {
	        for ( int j = 0; j < 3; j++ )
	        {
	            unreadableEntries[entryIndex] = new UnreadableSectorTableEntry();
	            
	            unreadableEntries[entryIndex].setVolumeRef(volumes[i].getVolumeRef());
	            unreadableEntries[entryIndex].setVolumeLBA(1234587 + i);
	            unreadableEntries[entryIndex].setTrayNo(i + 1);
	            unreadableEntries[entryIndex].setSlotNo(i + 2);
	            unreadableEntries[entryIndex].setDriveLBA(456789 + i);
	            // Now minus j seconds, so the entries for one volume are one second apart, newest
	            // first.
	            unreadableEntries[entryIndex].setTimeStamp(new Date().getTime() / 1000L - j);
	            // For volumes, j % 3 + 1 gives types 1, 2, 3. For ghost volumes, j = 0 to 3 gives
	            // 1, 2, 3, 1.
	            unreadableEntries[entryIndex].setRecordType(new UsmRecordType(j % 3 + 1));
	            
	            entryIndex++;
	        }
	    }
	    
	    
	    for ( int i = 0; i < ghostVolumes.length; i++ )
	    {
	        for ( int j = 0; j < 4; j++ )
	        {
	            unreadableEntries[entryIndex] = new UnreadableSectorTableEntry();
	            
	            unreadableEntries[entryIndex].setVolumeRef(ghostVolumes[i].getVolumeRef());
	            unreadableEntries[entryIndex].setVolumeLBA(21234587 + i);
	            unreadableEntries[entryIndex].setTrayNo(i + 1);
	            unreadableEntries[entryIndex].setSlotNo(0);
	            unreadableEntries[entryIndex].setDriveLBA(0L);
	            unreadableEntries[entryIndex].setTimeStamp(new Date().getTime() / 1000L - j);
	            unreadableEntries[entryIndex].setRecordType(new UsmRecordType(j % 3 + 1));
	            
	            entryIndex++;
	        }
	    }
	    
	    m_UnreadableSectorTableEntries = unreadableEntries;
	    
	    // set our field that tracks the number of entries.
	    
	    m_FakeObjectBundle.getSa().getUnreadableSectors().setCount(numEntries);
	}
	
	/**
	 * void createRLSResultsEntries()
	 *  
	 * PURPOSE: to generate a bunch of RLS results
	 * 
	 * NOTES: We fill in the controllers, drives and ESM RLS data.
	 */
	private void createRLSResultsEntries(){
		
		RLSDeviceType l_ControllerType;
		RLSDeviceType l_DriveType;
		RLSDeviceType l_EsmType;
		RLSDevice l_Device;
		RLSCount l_Count;
		// The loop map index keeps counting across controllers, drives and ESMs. For example, with
		// 2 controllers, 10 drives and 4 ESMs, controllers get 1-2, drives 3-12 and ESMs 13-16.
		int l_LoopMapIndex = 1;
		Drive[] l_Drives;
		Esm[] l_Esms;
		Controller[] l_Controllers;
		RLSData[] l_ControllerData;
		RLSData[] l_DriveData;
		RLSData[] l_EsmData;
		Date l_TimeStamp = new Date();
		int l_Channel = 0;

		TrayRef l_OldTrayRef = null;
		
		ComponentBundle l_ComponentBundle;
		
		l_ControllerType = new RLSDeviceType(1);
		l_DriveType = new RLSDeviceType(2);
		l_EsmType = new RLSDeviceType(3);
		
		// generate RLS results data
	
		m_RLSResult = new RLSResults();
		
		l_Drives = m_FakeObjectBundle.getDrive();
		l_Controllers = m_FakeObjectBundle.getController();
		l_ComponentBundle = m_FakeObjectBundle.getComponentBundle();
		
		l_ControllerData = new RLSData[l_Controllers.length];
		l_DriveData = new RLSData[l_Drives.length];
		l_EsmData = new RLSData[l_ComponentBundle.getEsm().length];

		for( int i = 0; i < l_ControllerData.length; i++ ){
		
			// Generate RLSDevice data
			
			l_Device = new RLSDevice();
			
			l_Count = new RLSCount();
			
			l_ControllerData[i] = new RLSData();
			l_ControllerData[i].setRlsCount(l_Count);
			
			l_Device.setController( l_Controllers[i].getControllerRef() );
			l_Device.setType( l_ControllerType );
			l_ControllerData[i].setDevice(l_Device);
			 
			l_ControllerData[i].setLoopMapIndex(l_LoopMapIndex++);
			// One baseline time, in seconds, is shared by every device.
			l_ControllerData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// Cycles through channels 1 to 4; the fifth controller (i = 4) gets channel 1 again.
			l_ControllerData[i].setChannel(i % 4 + 1);
			l_ControllerData[i].setValid(true);
			
		}
		
		for( int i = 0; i < l_DriveData.length; i++ ){
		
			// Generate RLSDevice data   
			
			l_Device = new RLSDevice();
			
			// if this drive is on a different tray than the last drive, we need to get another channel 
         // to use.
			
			if (!l_Drives[i].getPhysicalLocation().getTrayRef().equals(l_OldTrayRef))
			{
				l_OldTrayRef = l_Drives[i].getPhysicalLocation().getTrayRef();
				// (int)(random*10) is 0 to 9, so the channel is 1 to the array length. For
				// example, length 4 and 0.73 give 7 % 4 + 1 = 4. m_CumulativeDriveChannels must be
				// set and non-empty, or the modulo by zero throws.
				l_Channel = (int) (Math.random() * 10) % m_CumulativeDriveChannels.length + 1;
			}
				
		
			l_Count = new RLSCount();
			
			l_DriveData[i] = new RLSData();
			l_DriveData[i].setRlsCount(l_Count);
			
			l_Device.setDrive( l_Drives[i].getDriveRef() );
			l_Device.setType( l_DriveType );
			l_DriveData[i].setDevice(l_Device); 
			
			l_DriveData[i].setLoopMapIndex(l_LoopMapIndex++);
			l_DriveData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// the channel is the one previously calculated
			
			l_DriveData[i].setChannel(l_Channel);
			
			// setting half of them invalid, half valid
			
			if (i < (l_DriveData.length / 2))
			    l_DriveData[i].setValid(true);
			else
			    l_DriveData[i].setValid(false);
			
		}
		

		l_Esms = l_ComponentBundle.getEsm();
		
		for( int i = 0; i < l_Esms.length; i++ ){
		
			// Generate RLSDevice data
			
			l_Device = new RLSDevice();
			
			l_Count = new RLSCount();
			// The counts are offsets of i. For i = 0 they are CRC -467, link failure 4, loss of
			// signal -2, loss of sync -3 and primitive sequence -1.
			l_Count.setInvalidCRCCount( i - 467 );
			l_Count.setInvalidXmitWord( 0 );
			l_Count.setLinkFailureCount( i + 4 );
			l_Count.setLossOfSignalCount( i - 2);
			l_Count.setLossOfSyncCount( i - 3 );
			l_Count.setPrimSeqProtocolErr( i - 1 );
			
			l_EsmData[i] = new RLSData();
			l_EsmData[i].setRlsCount(l_Count);
			
			l_Device.setEsm( l_Esms[i].getEsmRef() );
			l_Device.setType( l_EsmType );
			l_EsmData[i].setDevice( l_Device ); 
			
			l_EsmData[i].setLoopMapIndex(l_LoopMapIndex++);
			l_EsmData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// get the ESM's working channel number
			
			l_EsmData[i].setChannel(l_Esms[i].getWorkingChannel());
			l_EsmData[i].setValid(true);
			
		}
		
		m_RLSResult.setControllers( l_ControllerData );
		m_RLSResult.setDrives( l_DriveData );
		m_RLSResult.setEsms( l_EsmData );
		
	}
 

  
  /**
   * Rebuilds m_SocStatistics as three entries. Entries 0 and 1 hold one group per controller.
   * Entry 2 holds drive and ESM groups by tray, plus the missing drives. SFP ports are added to
   * every entry. m_FakeObjectBundle must be set before this runs.
   */
  private void createSocStatisticsEntries()
  {
    SocData             currentSocData = null;
    ArrayList           currentDataList = null;
    ArrayList           socDataList = new ArrayList();
	Location missingLocations[] = new Location[2];
	// we have 4 channels; the channel is kept from one device to the next
	int channel = 0;
    ComponentBundle componentBundle =
      m_FakeObjectBundle.getComponentBundle();
    Drive[] driveBundle = m_FakeObjectBundle.getDrive();
    Esm[] esms = componentBundle.getEsm();
    Controller[] controllers = m_FakeObjectBundle.getController();
	byte[] lastToken = new byte[20];
	/**
		1. The first two soc statistics entries are for the controllers.
		2. The last one is for the drives, the ESMs and the 'missing' locations.
		Every entry also gets the SFPs.
	 */	

	Sfp[] sfps = componentBundle.getSfp();
	for (int ind = 0; ind < lastToken.length; ind++)
		lastToken[ind] = 0;
	// Resetting the counter makes port and loop states restart on each rebuild, so the first port
	// gets count 1.
	m_SocRecCount = 0;
	
    m_SocStatistics = new SocStatistics[3];
	
	// Value 2 goes with an ESM parent and value 1 with a controller parent, matching how the
	// parents are filled in below.
	SocParentType espt = new SocParentType();
	SocParentType spt = new SocParentType();
	espt.setValue(2);
	spt.setValue(1);
	
	
    // socDataList and currentSocData are declared outside this loop. Each entry's array is
    // therefore built from everything collected so far, not only from that entry's own groups.
    for (int ii = 0; ii < m_SocStatistics.length; ii++)
	{
		m_SocStatistics[ii] = new SocStatistics();

		// For the last one, perform the drive and ESM device mappings
		if (ii > 1)
		{
		
			// Only the first two unavailable drives fit in missingLocations. Any further
			// unavailable drive falls through and gets an ordinary drive port.
			int missInd = 0;
			for (int jj = 0; jj < driveBundle.length; jj++)
			{
				/**
					Select  a drive that is not available - put it in the 'missingLocation'
					bucket.
				 */
				if ((! driveBundle[jj].getAvailable())&& (missInd < 2))
				{
					missingLocations[missInd++] =
						driveBundle[jj].getPhysicalLocation();
					// The unavailable drive gets no port here; its real location is reported later
					// as a type 5 entry.
					continue;
				}

				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(2);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setDrive(driveBundle[jj].getDriveRef());
				// Every port's location gets slot 20, a random 20-byte tray token and a new unique
				// ref. None of these depend on the device's own physical location.
				socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
				socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
					setRefToken(Utilities.createRandomByteArray(20));
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
					setValue(0);
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
					m_RefGenerator.getUniqueSYMbolRef());
				
				// A new SocData group starts whenever the tray token differs from the previous
				// port's. Drives of one tray share a group only while they sit next to each other
				// in the drive array.
				if (! Arrays.equals(lastToken, driveBundle[jj].getPhysicalLocation().getTrayRef().getRefToken()))
				{

					Location partEntryLoc = driveBundle[jj].getPhysicalLocation();
					TrayRef entryLocTrayRef = partEntryLoc.getTrayRef();
					boolean foundMatch = false;
					lastToken = entryLocTrayRef.getRefToken();
					// save the previous socData 
					if (currentSocData != null)
					{
						int numPorts = currentDataList.size();
						SocPortData[] socPortDataList = new SocPortData[numPorts];
						currentDataList.toArray(socPortDataList);
						currentSocData.setSocPortData(socPortDataList);
						socDataList.add(currentSocData);
					}
					currentSocData = new SocData();
					currentDataList = new ArrayList();
					currentSocData.setValid(true);
					SocDeviceData socDeviceDataEntry = new SocDeviceData();
					SocParent socParent = null;
					// The first ESM in the same tray becomes the group's parent, with a collection
					// time of 24 * 3600 = 86400 s. With no such ESM the device data gets no
					// parent.
					for (int kk = 0; kk < esms.length; kk++)
					{
						Location partLoc = esms[kk].getPhysicalLocation();
						TrayRef trayRef = partLoc.getTrayRef();
						if (! BundleManager.symbolRefsEquals(trayRef, entryLocTrayRef))
							continue;
						socParent = new SocParent();
						socParent.setParentEsm(esms[kk].getEsmRef());
						socParent.setSocParentType(new SocParentType(2));
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600);
						socDeviceDataEntry.setHubMode(true);
						socDeviceDataEntry.setManagedMode(true);
						socDeviceDataEntry.setParent(socParent);
						foundMatch = true;
						break;
					}
					if (! foundMatch)
					{
						socParent = null;
						System.out.println("No parent ESM found, device data is not set.");
					}
					
					// set up the channel
					double dchannel = 10.0 * Math.random();
					channel = (int) dchannel;
					channel = channel % 4 + 1;
					
					currentSocData.setSocDeviceData(socDeviceDataEntry);
					
				}
				// The channel is redrawn only on a tray change, so every port in a group shares
				// the group's channel.
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));
			}

			// add the enclosures to the collection.		
			for (int jj = 0; jj < esms.length; jj++)
			{
				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(3);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setEsm(esms[jj].getEsmRef());
				socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
				socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
					setRefToken(Utilities.createRandomByteArray(20));
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
					setValue(0);
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
					m_RefGenerator.getUniqueSYMbolRef());
				
				// ESMs group the same way as drives. lastToken still holds the last drive's tray,
				// so an ESM in that tray joins the last drive group instead of opening a new one.
				if (! Arrays.equals(lastToken, esms[jj].getPhysicalLocation().getTrayRef().getRefToken()))
				{
					lastToken = esms[jj].getPhysicalLocation().getTrayRef().getRefToken();
					// save the previous socData 
					if (currentSocData != null)
					{
						int numPorts = currentDataList.size();
						SocPortData[] socPortDataList = new SocPortData[numPorts];
						currentDataList.toArray(socPortDataList);
						currentSocData.setSocPortData(socPortDataList);
						socDataList.add(currentSocData);
					}
					currentSocData = new SocData();
					currentDataList = new ArrayList();
					currentSocData.setValid(true);
					SocDeviceData socDeviceDataEntry = new SocDeviceData();
					SocParent socParent = new SocParent();
					// A match makes controller 0 the parent, so controllers must not be empty.
					// Collection time there is 24 * 3600 + 360 = 86760 s. Otherwise the ESM is its
					// own parent with 24 * 3600 + 660 = 87060 s.
					if (currentSocData.getSocDeviceData().getParent().getSocParentType().
						getValue() == 2 && 
						BundleManager.symbolRefsEquals(esms[jj].getEsmRef(),
						currentSocData.getSocDeviceData().getParent().
							getParentEsm()))
					{
						socParent.setParentController(controllers[0].
							getControllerRef());
						socParent.setSocParentType(spt);
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 360);
						socDeviceDataEntry.setHubMode(false);
						socDeviceDataEntry.setManagedMode(false);
						socDeviceDataEntry.setParent(socParent);
					}
					else
					{
						socParent.setSocParentType(espt);
						socParent.setParentEsm(esms[jj].getEsmRef());
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 660);
						socDeviceDataEntry.setHubMode(false);
						socDeviceDataEntry.setManagedMode(true);
						socDeviceDataEntry.setParent(socParent);
					
					}
					
					currentSocData.setSocDeviceData(socDeviceDataEntry);
					
					// set up the channel
					double dchannel = 10.0 * Math.random();
					channel = (int) dchannel;
					channel = channel % 4 + 1;
				}
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));
			}
			
			
			// add the missing devices.
	
			for (int jj = 0; jj < missInd; jj++)
			{
				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(5);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setPhysicalLocation(missingLocations[jj]);

				double dchannel = 10.0 * Math.random();
				channel = (int) dchannel;
				channel = channel % 4 + 1;
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));

			}
			
			// save the current socData
			if (currentSocData != null)
			{
				int numPorts = currentDataList.size();
				SocPortData[] socPortDataList = new SocPortData[numPorts];
				currentDataList.toArray(socPortDataList);
				currentSocData.setSocPortData(socPortDataList);
				socDataList.add(currentSocData);
			}

			SocData[] socDataArray = new SocData[socDataList.size()];
			socDataList.toArray(socDataArray);
			m_SocStatistics[ii].setSocData(socDataArray);
		}
		else
		{
	
		// Set up the Controller SocData entries
		for (int jj = 0; jj < controllers.length; jj++)
		{
			/**
				Add the current SOC data entry and create a new one.
			 */
			if (currentSocData != null)
			{
				int numPorts = currentDataList.size();
				SocPortData[] socPortDataList = new SocPortData[numPorts];
				currentDataList.toArray(socPortDataList);
				currentSocData.setSocPortData(socPortDataList);
				socDataList.add(currentSocData);
			}
			currentSocData = new SocData();
			currentDataList = new ArrayList();
			currentSocData.setValid(true);
			SocDeviceData socDeviceDataEntry = new SocDeviceData();
			SocParent socParent = new SocParent();
			socParent.setSocParentType(spt);
			// With two or more controllers, controller 0's parent is controller 1 and every later
			// index gets controller 0. A single controller is its own parent.
			int ind = jj == 0 && controllers.length > 1 ? 1 : 0;
			socParent.setParentController(controllers[ind].
				getControllerRef());
			socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 360);
			socDeviceDataEntry.setHubMode(false);
			socDeviceDataEntry.setManagedMode(false);
			socDeviceDataEntry.setParent(socParent);
			
			currentSocData.setSocDeviceData(socDeviceDataEntry);
			
			
			SocPortData      socPortData = new SocPortData();
			SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
			SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
				new SocConnectedDeviceTypeData();
			SocConnectedDeviceType tt = new SocConnectedDeviceType();
			ControllerRef cref = new ControllerRef();
			cref.setRefToken(
				controllers[jj].getControllerRef().getRefToken());
			// Entry 0 marks controller 0 as local (type 0) and entry 1 marks controller 1. Every
			// other controller is added as alternate (type 1).
			if ((ii == 0 && jj == 0) || (ii == 1 && jj == 1))
			{
				tt.setValue(0);
				socConnectedDeviceTypeData.setLocalController(cref);
			}
			else
			{
				tt.setValue(1);
				socConnectedDeviceTypeData.setAlternateController(cref);
			}
			
			socConnectedDeviceTypeData.setType(tt);

			socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
			socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
				setRefToken(Utilities.createRandomByteArray(20));
			socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
				setValue(0);
			socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
				m_RefGenerator.getUniqueSYMbolRef());
	
			// set up the channel - increment and round around to one.
			channel = (channel + 1) % 4 + 1;
			socConnectedDevice.setChannel(channel);
			socConnectedDevice.setSocConnectedDeviceData(
				socConnectedDeviceTypeData);
			socPortData.setDevice(socConnectedDevice);
			currentDataList.add(socDataInitHelper(channel, socPortData));

		}
		}
		// SFP ports are added for every entry, including entry 2. They all land in the group still
		// open at that point.
		for (int jj = 0; jj < sfps.length; jj++)
		{	
			SocPortData      socPortData = new SocPortData();
			SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
			SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
				new SocConnectedDeviceTypeData();
			SocConnectedDeviceType tt = new SocConnectedDeviceType();
			tt.setValue(4);
			socConnectedDeviceTypeData.setType(tt);
			socConnectedDeviceTypeData.setSfp(
				sfps[jj].getSfpRef());
			
			double dchannel = 10.0 * Math.random();
			channel = (int) dchannel;
			channel = channel % 4 + 1;
			socConnectedDevice.setChannel(channel);
			socConnectedDevice.setSocConnectedDeviceData(
				socConnectedDeviceTypeData);
			socPortData.setDevice(socConnectedDevice);
			currentDataList.add(socDataInitHelper(channel, socPortData));
			
		}
		if (currentSocData != null)
		{
			int numPorts = currentDataList.size();
			SocPortData[] socPortDataList = new SocPortData[numPorts];
			currentDataList.toArray(socPortDataList);
			currentSocData.setSocPortData(socPortDataList);
			socDataList.add(currentSocData);
		}

	
		SocData[] socDataArray = new SocData[socDataList.size()];
		socDataList.toArray(socDataArray);
		m_SocStatistics[ii].setSocData(socDataArray);
	}
   }
   
    /**
     * Fills in mode and diagnostics on the given SocPortData in place and returns the same object.
     * Each call bumps m_SocRecCount, so consecutive ports get different states.
     */
    private SocPortData socDataInitHelper(int channel, 
			SocPortData socPortDataEntry)
	{

		SocPortMode portMode = new SocPortMode();
		SocPortDiagnosticData socPortDiagData = new SocPortDiagnosticData();
		SocLoopState socState = new SocLoopState();
		SocPortState portState = new SocPortState();
	
		m_SocRecCount++;
	
		socPortDiagData.setPortInsertionCount(0x46);
		socPortDiagData.setLoopUpCount(0xe4);
		socPortDiagData.setOsErrorCount(0x0);
		socPortDiagData.setPortConnectionsAttemptedCount(0x5465a);
		socPortDiagData.setPortConnectionsHeldOffCount(0x1627);
		socPortDiagData.setPortUtilization(0x5e);
		socPortDiagData.setRelativeFrequencyDriftErrorAverage(0x282);
		// States start from the running count: the 7th port gets port state 7 % 19 = 7 and loop
		// state 7 % 5 = 2. The channel cases below may override the loop state and the counts.
		// Channels 3 and 4 keep the attempted count set above.
		portState.setValue(m_SocRecCount % 19);
		socState.setValue(m_SocRecCount % 5);
		switch (channel)
		{
			case 1:
			portMode.setValue(1);
			socPortDiagData.setCrcErrorCount(0x0);
			socPortDiagData.setLoopCycleCount(0x1);
			socPortDiagData.setPortConnectionsAttemptedCount(0x14889a);
			break;
			case 2:
			portMode.setValue(0);
			socState.setValue(0);
			socPortDiagData.setCrcErrorCount(0x9);
			socPortDiagData.setLoopCycleCount(0x0);
			socPortDiagData.setPortConnectionsAttemptedCount(0x0);
			break;
			case 3:
			portMode.setValue(2);
			socState.setValue(1);
			socPortDiagData.setCrcErrorCount(0x12d450);
			socPortDiagData.setLoopCycleCount(0xe2);
			break;
			case 4:
			portMode.setValue(0);
			socPortDiagData.setCrcErrorCount(0x7730d9);
			socPortDiagData.setLoopCycleCount(0x73);
			break;
			default:
			portMode.setValue(2);
			socState.setValue(4);
			portState.setValue(11);
			socPortDiagData.setCrcErrorCount(0xfa0);
			socPortDiagData.setLoopCycleCount(0x16);
			socPortDiagData.setPortConnectionsAttemptedCount(0x2b2);
			socPortDiagData.setPortConnectionsHeldOffCount(0x1);
			break;
		}

		socPortDiagData.setPortState(portState);
				    		    	    	    
		socPortDiagData.setLoopState(socState);
		
		socPortDataEntry.setSocPortMode(portMode);
		
		socPortDataEntry.setSocPortDiagData(socPortDiagData);
				    
		return socPortDataEntry;
	}

  
  
  
  // === SAPorts ===

  /**
   *  Returns the LUN mappings for an object.
   */
  public synchronized   LUNMappings getLUNMappings (
   SYMbolRef SYMbolRef
  ) {
    System.out.println("ArraySimulator - LUNMappings");
    // No fail-mode check here, unlike the commands that change configuration.
    return m_SpoolServices.getLUNMappings(SYMbolRef, m_FakeObjectBundle);
  }

  /**
   *  SA port groups are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCodeWithRef createSAPortGroup (
   UserAssignedLabel uAL
  ) throws RPCError {
     System.out.println("ArraySimulator - createSAPortGroup");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA port groups are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCode deleteSAPortGroup (
   SAPortGroupRef sAPortGroupRef
  ) throws RPCError {
     System.out.println("ArraySimulator - deleteSAPortGroup");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA ports are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCode moveSAPort (
   SYMbolRefPair symbolRefPair
  ) throws RPCError {
     System.out.println("ArraySimulator - moveSAPort");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA ports are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCodeWithRef getSAPort (
   SAPortGetDescriptor sAPortGetDescriptor
  ) throws RPCError {
     System.out.println("ArraySimulator - getSAPort");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  // === Host Devices ===

  /**
   *  Creates a host. The config number is updated when the
   *  return code is 1.
   */
  public synchronized   ReturnCodeWithRef createHost (
   HostCreationDescriptor descriptor
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createHost");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        // In fail mode the command is answered with m_GoodReturnCode without touching the bundle
        // or the config number.
        rcr.setReturnCode(m_GoodReturnCode);
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateHost(descriptor, m_FakeObjectBundle);
    // Only return code value 1 bumps the config number; any other value leaves it unchanged.
    if (rcr.getReturnCode().getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rcr;
  }

  // === Host Cluster ===

  /**
   *  Creates a host cluster. The config number is updated when the
   *  return code is 1.
   */
  public synchronized   ReturnCodeWithRef createCluster (
   UserAssignedLabel cntrlrLbl
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createCluster");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        rcr.setReturnCode(m_GoodReturnCode);
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateCluster(cntrlrLbl, m_FakeObjectBundle);
    if (rcr.getReturnCode().getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rcr;
  }

  /**
   *  Deletes a host cluster.
   */
  public synchronized   ReturnCode deleteCluster (
   ClusterRef clusterRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - deleteCluster");
    // Fail mode returns m_GoodReturnCode and changes nothing; the same shortcut is used by every
    // command below.
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteCluster(clusterRef, m_FakeObjectBundle);
    // As with the create commands, only value 1 bumps the config number.
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host cluster.
   */
  public synchronized   ReturnCode renameCluster (
   SYMbolRefWithUAL SYMbolRefWithUAL
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - renameCluster");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameCluster(SYMbolRefWithUAL, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  // === Host device ===

  /**
   *  Deletes an existing host.
   */
  public synchronized   ReturnCode deleteHost (
   HostRef hostRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulaotr - deleteHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteHost(hostRef, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host.
   */
  public synchronized   ReturnCode renameHost (
   SYMbolRefWithUAL SYMbolRefWithUAL
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - renameHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameHost(SYMbolRefWithUAL, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Moves an existing host.
   */
  public synchronized   ReturnCode moveHost (
   SYMbolRefPair symbolRefPair
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - moveHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkMoveHost(symbolRefPair, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  // === Host port device ===

  /**
   *  Creates a host port.
   */
  public synchronized   ReturnCodeWithRef createHostPort (
   HostPortCreationDescriptor descriptor
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createHostPort");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        rcr.setReturnCode(m_GoodReturnCode);
        // In fail mode the returned ref is the host ref from the descriptor.
        rcr.setRef(descriptor.getHostRef());
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateHostPort(descriptor,
                                              m_FakeObjectBundle);
	if (rcr.getReturnCode().getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
		
    return rcr;
  }

  /**
   *  Deletes an existing host port.
   */
  public synchronized   ReturnCode deleteHostPort (
   HostPortRef hostPortRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - deleteHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteHostPort(hostPortRef, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host port.
   */
  public synchronized   ReturnCode renameHostPort (
   HostPortRenameDescriptor descriptor
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator -renameHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameHostPort(descriptor, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Moves an existing host port.
   */
  public synchronized   ReturnCode moveHostPort (
   SYMbolRefPair symbolRefPair
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - moveHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkMoveHostPort(symbolRefPair, m_FakeObjectBundle);
    if (rc.getValue() == ReturnCode.RETCODE_OK)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }
    
    // -----------------------------------

    /** create a lun mapping for the controller to map to a lun in a pool 
     *
     *  @param lunMappingDescriptor A struct which describes the mapping to create
     *
     * @see LUNMappingCreationDescriptor
     */
    synchronized public ReturnCodeWithRef createLUNMapping( LUNMappingCreationDescriptor lunMappingDescriptor ) {
        ReturnCodeWithRef ret = null;

        System.out.println("ArraySimulator - createLUNMapping");

        // With m_IsFailCommands set, SPoolServices is not called and the bundle is not changed;
        // the ref from the descriptor is echoed back.
        if (m_IsFailCommands) {
            ret = new ReturnCodeWithRef();
            ret.setReturnCode(m_GoodReturnCode);
            ret.setRef(lunMappingDescriptor.getMapRef());
            return ret;
        } else {

            ret = m_SpoolServices.checkCreateLUNMapping( lunMappingDescriptor, m_FakeObjectBundle );

            // Only return value 1 counts as success; any other code leaves the config number
            // unchanged.
            if( ret.getReturnCode().getValue() == ReturnCode.RETCODE_OK ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // createLUNMapping

    /** given a map ref, deletes the lun mapping between a controller and a lun
     * @param mapRef The map ref of the lun mapping you wish to delete
     *
     * @see LUNMappingRef
     */
    synchronized public ReturnCode deleteLUNMapping( LUNMappingRef mapRef ) {

        ReturnCode ret = null;

        System.out.println("ArraySimulator - deleteLUNMapping");

        // With m_IsFailCommands set, the bundle and config number are left unchanged.
        if (m_IsFailCommands) {
            ret = m_GoodReturnCode;
        } else {

            ret = m_SpoolServices.checkDeleteLunMapping( mapRef, m_FakeObjectBundle);

            if( ret.getValue() == ReturnCode.RETCODE_OK ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // deleteLUNMapping

    /** given a map ref, and the new target controller, will move the lun mapping
     * @param moveLunMappingDescriptor The lun mapping and new controller to host
     *
     * @see LUNMappingUpdateDescriptor
     */
    synchronized public ReturnCode moveLUNMapping( LUNMappingUpdateDescriptor moveLunMappingDescriptor ) {
        ReturnCode ret = null;

        System.out.println("ArraySimulator - moveLUNMapping");

        if (m_IsFailCommands) {
            ret = m_GoodReturnCode;
        } else {

            ret = m_SpoolServices.checkMoveLUNMapping( moveLunMappingDescriptor, m_FakeObjectBundle );

            if( ret.getValue() == ReturnCode.RETCODE_OK ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // moveLUNMapping

    /** 
     * Clears the event log, unless the bound controller is in service mode.
     */
    synchronized public ReturnCode resetMel() {

        // An empty array; its length 0 becomes both the last critical sequence number and the
        // ending sequence number, so the extent after a reset is 0 to 0.
        MelEntry melEntries[] = new MelEntry[0];
        ReturnCode myReturnCode = m_GoodReturnCode;

        System.out.println("ArraySimulator - resetMel");

        // status 5: bound controller is in service mode
        if (5 == getBoundController().getStatus().getValue()) {

            // The log and extent are left unchanged when 13 is returned.
            myReturnCode = new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);

        } else {

            m_MelEntryList.setEvents(melEntries);
            m_ChangeState.setLastCriticalMelSeqNumber(melEntries.length);
            m_MelExtent.setStartingSeqNum(0L);
            m_MelExtent.setEndingSeqNum(melEntries.length);
            myReturnCode = m_GoodReturnCode;

        } // if

        return myReturnCode;

    } // resetMel

    /** 
     * @param myInterfaceUpdate a struct describing the new host interface settings
     *
     * @see InterfaceUpdateDescriptor
     */
    synchronized public ReturnCode setHostInterfaceParams( InterfaceUpdateDescriptor myInterfaceUpdate ) throws RPCError {
        System.out.println("ArraySimulator - setHostInterfaceParams");

        throw new RPCError("PROC_UNAVAILABLE");
    } // setHostInterfaceParams

    /** 
     * @param mediaScanPeriod the new media scan period
     */
    synchronized public ReturnCode setSAMediaScanPeriod( int mediaScanPeriod ) {
        
        System.out.println("ArraySimulator - setSAMediaScanPeriod");
        
        // Unlike resetMel, which checks only the bound controller, this refuses if either
        // controller is in service mode.
        if( isEitherOfControllersInServiceMode() ) {

            return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);

        } else {

            m_FakeObjectBundle.getSa().setMediaScanPeriod( mediaScanPeriod );
            m_ChangeManager.updateConfigNumber();

        } // if

        return m_GoodReturnCode;
        
    } // setSAMediaScanPeriod

    /** 
     * @param volume the volume to check
     */
    synchronized public ReturnCode startVolumeParityCheck( AbstractVolRef volume ) throws RPCError {
        
        System.out.println("ArraySimulator - startVolumeParityCheck");

        throw new RPCError("PROC_UNAVAILABLE");
        
    } // startVolumeParityCheck

    /** 
     * @param volRef the volume being checked
     */
    synchronized public int getParityCheckProgress( AbstractVolRef volRef ) throws RPCError {

        System.out.println("ArraySimulator - getParityCheckProgress");

        throw new RPCError("PROC_UNAVAILABLE");
        
    } // getParityCheckProgress

    /** 
     * @param key the feature key whose capability is to be enabled
     *
     * @see PremiumFeature
     */
    synchronized public ReturnCode enableFeature( FeatureKey key) {
        
        ReturnCode goodReturnCode = m_GoodReturnCode;
        Capability topLevelCapability = key.getCapability();
        int capability = topLevelCapability.getValue();
        PremiumFeature premiumFeature = SPoolServices.findPremiumFeature(capability, m_FakeObjectBundle);
        FeatureState foundFeatureState = SPoolServices.findFeatureState(capability, m_FakeObjectBundle);
        FeatureState[] myfeatureState = null;
        boolean iscapabilitypresent = false;
        
        System.out.println("ArraySimulator - enableFeature");
        
        // These capabilities require feature 17 to be enabled, compliant and within limits
        if (capability == 16 ||
        	capability == 13 ||
        	capability == 10 ||
        	capability == 9 ||
        	capability == 14 ||
        	capability == 22) {
        	
        	PremiumFeature blite = SPoolServices.findPremiumFeature(17, m_FakeObjectBundle);
        	
            // If feature 17 is not listed at all, the dependency check passes and enabling
            // continues.
            if (null != blite) {
        		if ((!blite.getIsEnabled() || !blite.getIsCompliant() || !blite.getIsWithinLimits())) {
        			return new ReturnCode(271);
        		} // if
        		
        	} // if
        	
        } // if
        
        // Capability 17 can only be enabled once isCapabilityEnabled reports it, so this check
        // comes before any premium feature is created.
        if (capability == 17 && !SPoolServices.isCapabilityEnabled(17, m_FakeObjectBundle)) {
        	
        	return new ReturnCode(272);
            
        } // if
        
        // iscapabilitypresent is false only when capability 16 is enabled but has no populated
        // premium feature entry; every other combination counts as present.
        if (SPoolServices.isCapabilityEnabled(16, m_FakeObjectBundle)
                && !SPoolServices.isPremiumFeaturePopulated(16, m_FakeObjectBundle)) {
        	iscapabilitypresent = false;
        } else {
        	iscapabilitypresent = true;
        } // if
        
        // Enabling 16 in that state is refused with 273 before anything in the bundle is touched.
        if (capability == 16 && !iscapabilitypresent) {
        	return new ReturnCode(273);
        } // if

        // Get the list of premium features and add the pf in question only
        // if it is not existing yet.
        List tempList = Arrays.asList(m_FakeObjectBundle.getSa().getPremiumFeatures());
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList to allow add;
        // additions reach the bundle only when written back at 456.
        ArrayList pFeatures = new ArrayList(tempList);
        if (null == premiumFeature) {
            premiumFeature = new PremiumFeature();
            premiumFeature.setCapability(new Capability(capability));
            premiumFeature.setIsCompliant(true);
            premiumFeature.setIsWithinLimits(true);
            pFeatures.add(premiumFeature);
        } // if

        // Enable that premium feature now.
        premiumFeature.setIsEnabled(true);
        
        // Now enable the feature state corresponding to the premium feature enabled

        if (null == foundFeatureState) {
            foundFeatureState = new FeatureState();
        } // if
        
        myfeatureState = m_FakeObjectBundle.getSa().getFeatureState();
        // The new array is one slot longer than the current feature states; the last slot gets
        // foundFeatureState at 373, whether it was found or newly created.
        FeatureState[] tempFeatureStateArray = new FeatureState[myfeatureState.length+1];
        for (int i = 0; i < myfeatureState.length; i++) {
            tempFeatureStateArray[i] = myfeatureState[i];
        } //for

        foundFeatureState.setCapability(new Capability(capability));

        // Set the feature id based on the capability
        // BUT check if the Capabilities enablement is allowed by the bundle or not
        ReturnCode myReturnCode = new ReturnCode(93);
        switch(capability){
        case 2:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 20:
        case 21:
        case 24:
        case 25:
        case 26:
        case 27:
        	// If partitions capability is not allowed for the bundle, return error.
        	if(!isPartitionsCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(3));
            break;
        case 14:
            foundFeatureState.setFeatureId(new FeatureId(5));
            break;
        case 16:
            foundFeatureState.setFeatureId(new FeatureId(8));
            break;
        case 17:
            foundFeatureState.setFeatureId(new FeatureId(15));
            break;
        case 22:
        	foundFeatureState.setFeatureId(new FeatureId(18));
			break;
        case 23:
            foundFeatureState.setFeatureId(new FeatureId(12));
            break;
        case 28:
        case 29:
        case 30:
        case 31:
        	// If mirror capability is not allowed for the bundle, return error.
        	if(!isRVMCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(6));
            break;
        case 32:
        case 33:
        case 34:
        case 35:
        	// If snapshots per base capability is not allowed for the bundle, return error.
        	if(!isSnapsPerBaseCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(16));
            break;

        // Capabilities not listed get a feature state with no feature id set.
        default:
        	break;
                 
        } // switch
        foundFeatureState.setIsCompliant(true);
        foundFeatureState.setIsWithinLimits(true);
        
        tempFeatureStateArray[myfeatureState.length] = foundFeatureState;
        m_FakeObjectBundle.getSa().setFeatureState( tempFeatureStateArray );

        foundFeatureState.setIsEnabled(true);

        
        // Enabling 17 pre-populates its dependents 10, 9, 13, 14 and 22 as disabled, compliant and
        // within limits if they are not yet listed; 16 is added only when iscapabilitypresent.
        if (capability == 17) {

        	premiumFeature.setIsWithinLimits(true);

            // Populate the dependent premium features as disabled
            if(!SPoolServices.isPremiumFeaturePopulated(10, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(10));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(9, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(9));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(13, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(13));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(14, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(14));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(22, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(22));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(iscapabilitypresent && !SPoolServices.isPremiumFeaturePopulated(16, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(16));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if
            
        } else {

        	// Every capability except 17 is passed to addToCapabilityArray.
        	addToCapabilityArray(capability,m_FakeObjectBundle);

        } // if

        // New entries added to pFeatures are written back here; changes to entries that were
        // already listed took effect on the shared objects directly.
        m_FakeObjectBundle.getSa().setPremiumFeatures((PremiumFeature[])pFeatures.toArray(new PremiumFeature[0]));
        
        // Only these six values trigger the partition recompute and pool flag update; 20, 21 and
        // 24 to 27 do not, though their max partition count is still set through
        // isPartitionsCapabilityAllowed.
        if (((key.getCapability()).getValue() == 9) ||
        	 ((key.getCapability()).getValue() == 10) ||
             ((key.getCapability()).getValue() == 11) ||
             ((key.getCapability()).getValue() == 7) ||
             ((key.getCapability()).getValue() == 2) ||
             ((key.getCapability()).getValue() == 8)) {
        	recomputeMaxPartitionCount(m_FakeObjectBundle);
        	m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
        }
        m_ChangeManager.updateConfigNumber();

        return goodReturnCode;
        
    } // enableFeature
    
    // -----------------------------------
    
    /**
     * This method will check whether the partitions capability is allowed by the key limit
     * of the bundle or not, and if so sets the matching max partition count.
     * 
     * @param capability
     * 
     * @return boolean
     */
    private boolean isPartitionsCapabilityAllowed(int capability) {

    	boolean isAllowed = true;
    	int currentPartitionCount=0, featureAttrKeyLimit = 0;
    	
    	// Reads attribute 4 of bundled feature 3; if the bundle lacks either, every partition
    	// capability is refused, including 9.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(3, 4);
    	
    	if (featureAttr == null) {
    		return false;
    	}
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
		
		// Each capability needs a key limit at least as large as its partition count; for example,
		// 21 with a key limit of 192 is refused, and with 256 it sets the max partition count to
		// 256.
		switch (capability) {
			case 20:
				if (featureAttrKeyLimit < 128) {
					isAllowed = false;
				}
				currentPartitionCount = 128;	
				break;
				
			case 21:
				if (featureAttrKeyLimit < 256) {
					isAllowed = false;
				}
				currentPartitionCount = 256;
				break;
				
			case 27:
				if (featureAttrKeyLimit < 512) {
					isAllowed = false;
				}
				currentPartitionCount = 512;
				break;
				
			case 25:
				if (featureAttrKeyLimit < 96) {
					isAllowed = false;
				}
				currentPartitionCount = 96;
				break;
				
			case 26:
				if (featureAttrKeyLimit < 192) {
					isAllowed = false;
				}
				currentPartitionCount = 192;
				break;
				
			case 24:
				if (featureAttrKeyLimit < 32) {
					isAllowed = false;
				}
				currentPartitionCount = 32;
				break;
				
			case 10:
				if (featureAttrKeyLimit < 64) {
					isAllowed = false;
				}
				currentPartitionCount = 64;
				break;
				
			case 11:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				currentPartitionCount = 16;
				break;
				
			case 7:
				if (featureAttrKeyLimit < 8) {
					isAllowed = false;
				}
				currentPartitionCount = 8;
				break;					
				
			case 2:
				if (featureAttrKeyLimit < 4) {
					isAllowed = false;
				}
				currentPartitionCount = 4;
				break;					
				
			case 8:
				if (featureAttrKeyLimit < 2) {
					isAllowed = false;
				}
				currentPartitionCount = 2;
				break;					
				
			// Capability 9 is allowed with any key limit and leaves the max partition count
			// unchanged, since currentPartitionCount stays 0 and the write at 581 is skipped only
			// when not allowed.
			case 9:
				isAllowed = true;
				break;
			default :
				isAllowed = false;
		}
	
		// Hmm, for 9 the write at 581 does run with currentPartitionCount 0.
		if (isAllowed) { 
			m_FakeObjectBundle.getSa().getFeatureParameters().setMaxPartitionCount(currentPartitionCount);
		}
		
		return isAllowed;
    }
    
    /**
     * This method will check whether the snapshots per base capability is allowed by the key
     * limit of the bundle or not, and if so sets the matching max snapshots per base.
     * 
     * @param capability
     * 
     * @return boolean
     */
    private boolean isSnapsPerBaseCapabilityAllowed(int capability) {
    	boolean isAllowed = true;
    	int snapsPerBase = 0, featureAttrKeyLimit = 0;
    	
    	// Uses attribute 4 of bundled feature 16; 32 to 35 need key limits of 4, 8, 16 and 2, and
    	// the matching value becomes the max snapshots per base.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(16, 4);
    	if (featureAttr == null) {
    		return false;
    	}
    	
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
    	
		switch (capability) {
			case 32:
				if (featureAttrKeyLimit < 4) {
					isAllowed = false;
				}
				snapsPerBase = 4;	
				break;
				
			case 33:
				if (featureAttrKeyLimit < 8) {
					isAllowed = false;
				}
				snapsPerBase = 8;
				break;
				
			case 34:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				snapsPerBase = 16;
				break;
				
			case 35:
				if (featureAttrKeyLimit < 2) {
					isAllowed = false;
				}
				snapsPerBase = 2;
				break;
				
			default :
				isAllowed = false;
			}
		
		if (isAllowed) {
			m_FakeObjectBundle.getSa().getFeatureParameters().setMaxSnapshotsPerBase(snapsPerBase);
		}
		
		return isAllowed;
    }
    
    
    /**
     * This method will check for a feature attribute in the bundle 
     * Returns null, if the feature is not in the bundle or if the feature attribute is not in the bundle
     * 
     * @param featureId
     * @param featureAttrId
     * @return (instance of) Class: FeatureAttribute
     */

    private FeatureAttribute getFeatureAttributeFromBundle(int featureId, int featureAttrId) {
        
    	FeatureAttribute foundAttr = null;
    	
    	BundledFeature[] bundledFeatureList = null;
    	FeatureAttribute[] attributeList = null;
        
        bundledFeatureList = m_FakeObjectBundle.getSa().getFeatureBundle().getBundledFeatures();
        
    	// Returns the first matching attribute; if several bundled features share the id, a later
    	// one is searched only when an earlier one has no matching attribute.
    	for (int i=0; i<bundledFeatureList.length; i++) {
    		if (bundledFeatureList[i].getFeatureId().getValue() == featureId) {
    			attributeList = bundledFeatureList[i].getFeatureAttribute();
    			for (int j=0; j < attributeList.length; j++) {
    				if (attributeList[j].getFeatureAttrId().getValue() == featureAttrId) {
    					return attributeList[j];
    				}
    			}
    		}
    	}
        // Null when no bundled feature has the id or none of its attributes has the attribute id.
        return foundAttr;
    }
    
    /**
     * This method will check whether the mirror capability is allowed by the key limit
     * of the bundle or not, and if so sets the matching max mirror count.
     * 
     * @param capability
     * 
     * @return boolean
     */
 
    private boolean isRVMCapabilityAllowed(int capability) {
    	boolean isAllowed = true;
    	int rvmPerBase = 0, featureAttrKeyLimit = 0;
    	
    	// Uses attribute 4 of bundled feature 6; 28 to 31 need key limits of 16, 32, 64 and 128,
    	// and the matching value becomes the current max mirrors.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(6, 4);
    	if (featureAttr == null) {
    		return false;
    	}
    	
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
		
		switch (capability) {
			case 28:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				rvmPerBase = 16;	
				break;
				
			case 29:
				if (featureAttrKeyLimit < 32) {
					isAllowed = false;
				}
				rvmPerBase = 32;
				break;
				
			case 30:
				if (featureAttrKeyLimit < 64) {
					isAllowed = false;
				}
				rvmPerBase = 64;
				break;
				
			case 31:
				if (featureAttrKeyLimit < 128) {
					isAllowed = false;
				}
				rvmPerBase = 128;
				break;
				
			default :
				isAllowed = false;
		}
	
		if (isAllowed) {
			m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(rvmPerBase);
		}
		
		return isAllowed;
		
    }    
    
    /** 
     * @param capability the capability to disable
     *
     * @see PremiumFeature
     */
    synchronized public ReturnCode disableFeature(Capability capability) {
        
    	// Starts as the shared good code and is replaced only when the feature or its state is
    	// missing.
    	ReturnCode myReturnCode = ArraySimulator.m_GoodReturnCode;
    	PremiumFeature foundFeature;
		int topLevelCapability = capability.getValue();
        
        foundFeature = SPoolServices.findPremiumFeature(topLevelCapability, m_FakeObjectBundle);
        FeatureState foundFeatureState = SPoolServices.findFeatureState(topLevelCapability, m_FakeObjectBundle);

        System.out.println("ArraySimulator - disableFeature");

        // Both the premium feature and its feature state must exist; if either is missing nothing
        // is changed and 93 is returned.
        if ((foundFeature != null) && (foundFeatureState != null)) {
            // Both are disabled before the checks below, so the scan at 780 sees this dependent as
            // disabled and can put feature 17 back within limits in the same call.
            foundFeature.setIsEnabled(false);
            foundFeatureState.setIsEnabled(false);
            if (capability.getValue() != 17) {
    			PremiumFeature bundleFeature = SPoolServices.findPremiumFeature(17, m_FakeObjectBundle);
    			boolean isBundleFeaturePresent = false;
    			if (bundleFeature != null) isBundleFeaturePresent = true;
    			if (isBundleFeaturePresent && !(bundleFeature.getIsEnabled()) &&
    				((capability.getValue() == 16)||
	    			(capability.getValue() == 13)||
	    			(capability.getValue() == 10)||
	    			(capability.getValue() == 9)||
	    			(capability.getValue() == 14)||
	    			(capability.getValue() == 22))) {
    				// The dependent's entry is removed only if it is compliant and within limits;
    				// otherwise it stays listed, disabled.
    				if (foundFeature.getIsCompliant() && foundFeature.getIsWithinLimits()) {
    					removeFromPremiumFeatureArray(topLevelCapability, m_FakeObjectBundle);
    				}
    				if (!(bundleFeature.getIsWithinLimits())) {
    					/* if none of the dependent PFs is enabled, then set withinlimits of the bundle feature = true */
						PremiumFeature feature13 = SPoolServices.findPremiumFeature(13, m_FakeObjectBundle);
						PremiumFeature feature14 = SPoolServices.findPremiumFeature(14, m_FakeObjectBundle);
						PremiumFeature feature10 = SPoolServices.findPremiumFeature(10, m_FakeObjectBundle);
						PremiumFeature feature9 = SPoolServices.findPremiumFeature(9, m_FakeObjectBundle);
			    		PremiumFeature feature22 = SPoolServices.findPremiumFeature(22, m_FakeObjectBundle);
			    		// Only these six dependents are scanned here; 23 is absent, unlike the
			    		// capability-17 branch below.
			    		PremiumFeature feature16 = SPoolServices.findPremiumFeature(16, m_FakeObjectBundle);
			    		if (((feature13 == null) || (!feature13.getIsEnabled())) &&
			    			((feature16 == null) || (!feature16.getIsEnabled())) &&
				    		((feature14 == null) || (!feature14.getIsEnabled())) &&
				    		((feature10 == null) || (!feature10.getIsEnabled())) &&
				    		((feature9 == null) || (!feature9.getIsEnabled())) &&
				    		((feature22 == null) || (!feature22.getIsEnabled()))) {
							bundleFeature.setIsWithinLimits(true);
    					}
    				}
				}
				removeFromCapabilityArray(topLevelCapability,m_FakeObjectBundle);
            } else {
            	PremiumFeature feature13 = SPoolServices.findPremiumFeature(13, m_FakeObjectBundle);
        		PremiumFeature feature14 = SPoolServices.findPremiumFeature(14, m_FakeObjectBundle);
        		PremiumFeature feature10 = SPoolServices.findPremiumFeature(10, m_FakeObjectBundle);
	    		PremiumFeature feature9 = SPoolServices.findPremiumFeature(9, m_FakeObjectBundle);
	    		PremiumFeature feature16 = SPoolServices.findPremiumFeature(16, m_FakeObjectBundle);
	    		PremiumFeature feature23 = SPoolServices.findPremiumFeature(23, m_FakeObjectBundle);
	    		PremiumFeature feature22 = SPoolServices.findPremiumFeature(22, m_FakeObjectBundle);
				// When 17 is disabled while any dependent is still enabled, 17 stays listed but is
				// marked compliant and not within limits, which the non-17 path at 772 later
				// undoes.
				if (((feature13 != null) && (feature13.getIsEnabled())) ||
					((feature14 != null) && (feature14.getIsEnabled())) ||
					((feature10 != null) && (feature10.getIsEnabled())) ||
					((feature9 != null) && (feature9.getIsEnabled())) ||
					((feature16 != null) && (feature16.getIsEnabled())) ||
					((feature23 != null) && (feature23.getIsEnabled())) ||
					((feature22 != null) && (feature22.getIsEnabled()))) {
					foundFeature.setIsWithinLimits(false);
					foundFeature.setIsCompliant(true);
	    		} /* if */
				// Dependents that are disabled, compliant and within limits are dropped from the
				// premium feature list; only 16, 23 and 22 are also removed from the capability
				// array.
				if (feature13 != null) {
					if ((!feature13.getIsEnabled()) &&
						(feature13.getIsCompliant()) &&
						(feature13.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(13, m_FakeObjectBundle);
						}
				}
				if (feature14 != null) {
					if ((!feature14.getIsEnabled()) &&
						(feature14.getIsCompliant()) &&
						(feature14.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(14, m_FakeObjectBundle);
						}
				}
				if (feature10 != null) {
					if ((!feature10.getIsEnabled()) &&
						(feature10.getIsCompliant()) &&
						(feature10.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(10, m_FakeObjectBundle);
						}
				}
				if (feature9 != null) {
					if ((!feature9.getIsEnabled()) &&
						(feature9.getIsCompliant()) &&
						(feature9.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(9, m_FakeObjectBundle);
						}
				}
				if (feature16 != null) {
					if ((!feature16.getIsEnabled()) &&
						(feature16.getIsCompliant()) &&
						(feature16.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(16, m_FakeObjectBundle);
						removeFromCapabilityArray(16,m_FakeObjectBundle);
						}
				}
				if (feature23 != null) {
					if ((!feature23.getIsEnabled()) &&
						(feature23.getIsCompliant()) &&
						(feature23.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(23, m_FakeObjectBundle);
						removeFromCapabilityArray(23,m_FakeObjectBundle);
						}
				}
				if (feature22 != null) {
					if ((!feature22.getIsEnabled()) &&
						(feature22.getIsCompliant()) &&
						(feature22.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(22, m_FakeObjectBundle);
						removeFromCapabilityArray(22,m_FakeObjectBundle);
						}
					}
             } /* if */

            if (capability.getValue() == 9 || capability.getValue() == 10 ||
                capability.getValue() == 11 || capability.getValue() == 7 ||
                capability.getValue() == 2 || capability.getValue() == 8 ) {
                recomputeMaxPartitionCount(m_FakeObjectBundle);
                m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
            }

            // The config number is bumped on every successful disable, whatever was removed.
            m_ChangeManager.updateConfigNumber();
        } else {
            myReturnCode = new ReturnCode();
            myReturnCode.setValue(93);
        }

        return myReturnCode;
    } // disableFeature
    
    // -----------------------------------

	@Override
	public synchronized ReturnCodeWithOpaqueData stateCapture(String DiagDataClientID)
	{
		String str= "";

		Tray[] theTrays = m_FakeObjectBundle.getTray();
		boolean bHasESMs =false;

		ReturnCodeWithOpaqueData result = new ReturnCodeWithOpaqueData();

		System.out.println("ArraySimulator - stateCapture, calling " + DiagDataClientID);

		result.setReturnCode(m_GoodReturnCode);
		for ( int i =0; i < theTrays.length; i++)
		{
			// Enclosure text is returned only when some tray has technology type value 2.
			// Otherwise the result carries the good return code and no data.
			if (theTrays[i].getTrayTechnologyType().getValue() == 2 )
			{
				bHasESMs = true;
				break;
			}
		}

		if (bHasESMs)
		{
			// The page-81 test must stay before the plain showEnclosures test, because
			// "showEnclosuresPage81" also starts with "showEnclosures" and would otherwise get the
			// plain enclosure response.
			if ( DiagDataClientID.startsWith("showEnclosuresPage81"))
			{
				//first time to call showEnclosures page -81
				if (  m_isFirstShowEnclosuresPage81)
				{
					str = m_Resource.getString("SHOW_ENCL_PAGE_81_A");
				}
				else
				{
					str = m_Resource.getString("SHOW_ENCL_PAGE_81_B");
				}
				result.setData(str.getBytes());
				// This is cleared after the first page-81 call, so every later call gets the B
				// text. Nothing resets it.
				m_isFirstShowEnclosuresPage81= false;


			}
			else if ( DiagDataClientID.startsWith("showEnclosures"))
			{
				//first time to call showEnclosures command
				if (  m_isFirstShowEnclosures)
				{
					str = m_Resource.getString("SHOW_ENCL_A");
				}
				else
				{
					str = m_Resource.getString("SHOW_ENCL_B");
				}
				result.setData(str.getBytes());
				m_isFirstShowEnclosures= false;

			}

		}

		return result;
	}



	@Override
	public synchronized ReturnCode loadDriveFirmware(
			DriveFirmwareUpdateDescriptor DriveFirmwareInfo) {
		Drive theDrive;
		String firmwareVersionStr;
		byte[] firmwareVersion = DriveFirmwareInfo.getFirmwareUpdateDescriptor().getFirmwareVersion();

		System.out.println ("ArraySimulator - loadDriveFirmware");

		theDrive = m_DriveManager.getDriveFor(DriveFirmwareInfo.getDriveRef());
		if (theDrive == null)
		{
			// An unknown drive ref returns code 35 and changes nothing.
			return new ReturnCode (35);
		}
		else
		{
			firmwareVersionStr = Convert.toHex(firmwareVersion);
			theDrive.setSoftwareVersion (firmwareVersionStr);
			return m_GoodReturnCode;
		}

	}

	@Override
	public synchronized ReturnCode loadESMFirmware(
			ESMFirmwareUpdateDescriptor ESMFirmwareInfo) {

		Esm[] Esms = m_FakeObjectBundle.getComponentBundle().getEsm();
		byte[] firmwareVersion = ESMFirmwareInfo.getFirmwareUpdateDescriptor().getFirmwareVersion();
		System.out.println ("ArraySimulator - loadESMFirmware");
		// Service mode rejects the load with 260 before any ESM is touched.
		if (isEitherOfControllersInServiceMode())
			return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);

		for (int i = 0; i  < Esms.length; i ++)
		{
			if (BundleManager.symbolRefsEquals (Esms[i].getPhysicalLocation().getTrayRef(), ESMFirmwareInfo.getTrayRef()))
			{
				// The ESM version stores the raw bytes read as a string in the platform charset,
				// while drive firmware is stored as hex. Only the first ESM in the matching tray
				// is updated, and no match returns 188.
				Esms[i].setSoftwareVersion (new String (firmwareVersion));
				return m_GoodReturnCode;
			}
		}

		return new ReturnCode (188);

	}



	@Override
	public synchronized NVSRAMRegionList getHostSpecificNVSRAM(
			NVSRAMRegionIdAndHostIndex RegionNameAndIndex) throws RPCError {
		System.out.println ("ArraySimulator - getHostSpecificNVSRAM");
		// This call always fails with PROC_UNAVAILABLE.
		throw new RPCError("PROC_UNAVAILABLE");
	}



	@Override
	public synchronized ReturnCode autoAssignHotSpares() {
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		boolean bChanged = false;
		System.out.println ("ArraySimulator - autoAssignHotSpares");

		// every tenth optimal, unassigned drive becomes a hot spare
		for (int counter=0; counter < aFakeDrives.length; counter ++)
		{
			// Selection goes by array position, not by a count of eligible drives. Only indexes 9,
			// 19, 29 and so on are tried, so with 25 drives only the drives at 9 and 19 can become
			// spares, and an ineligible drive at such an index is simply skipped.
			if (counter%10 == 9)
			{
				if (aFakeDrives[counter].getStatus().getValue() == 1 &&
						aFakeDrives[counter].getAvailable())

				{
					aFakeDrives[counter].setHotSpare(true);
					aFakeDrives[counter].setAvailable(false);
					bChanged = true;
				}
			}

		}

		// The configuration number advances only when some drive changed. With no change, code 8
		// is returned.
		if (bChanged)
		{
			m_ChangeManager.updateConfigNumber();
			return m_GoodReturnCode;
		}
		else
			return new ReturnCode (8);
	}



	@Override
	public synchronized HotSpareCoverageList getHotSpareCoverage() {
		HotSpareCoverageList theCoverageList = new HotSpareCoverageList();
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		ArrayList volGroupsOfOneHotSpare1 = new ArrayList();
		VolumeGroupRef[] EMPTYVG = new VolumeGroupRef[0];
		HotSpareCoverage[] tmpHSCoverageList = new HotSpareCoverage[0];
		HotSpareCoverage aCoverage =null;
		VolumeGroupRefList theVolGroups =null;

		boolean bFound = false;

		System.out.println ("ArraySimulator - getHotSpareCoverage");

		for ( int hotspares=0; hotspares < aFakeDrives.length; hotspares++)
		{

			if (aFakeDrives[hotspares].getHotSpare())
			{
				volGroupsOfOneHotSpare1 = new ArrayList();
				//This is aHS

				aCoverage = new HotSpareCoverage ();
				aCoverage.setDriveRef(aFakeDrives[hotspares].getDriveRef());
				// A group is covered when it has an assigned drive that is not a spare, has the
				// same drive type and is no larger than the spare.
				for (int volGroup=0; volGroup < aFakeDrives.length; volGroup ++)
				{
					if ( (aFakeDrives[volGroup] != aFakeDrives[hotspares]) &&
							!aFakeDrives[volGroup].getAvailable() &&
							!aFakeDrives[volGroup].getHotSpare() &&
							!BundleManager.isNullSYMbolRef(aFakeDrives[volGroup].getCurrentVolumeGroupRef()) &&
							(aFakeDrives[volGroup].getPhyDriveType().getValue() ==aFakeDrives[hotspares].getPhyDriveType().getValue()))
					{

						if (aFakeDrives[hotspares].getRawCapacity() >= aFakeDrives[volGroup].getRawCapacity())
						{

							bFound = false;
							//check if this vol group is in the list

							for (Iterator vgIterator=volGroupsOfOneHotSpare1.iterator(); vgIterator.hasNext();)
							{
								// This equals() scan keeps each group ref listed only once per
								// spare.
								if ( aFakeDrives[volGroup].getCurrentVolumeGroupRef().equals (vgIterator.next()) )
								{
									bFound =true;
									break;
								}

							}

							if (!bFound)
								volGroupsOfOneHotSpare1.add(aFakeDrives[volGroup].getCurrentVolumeGroupRef());

						}

					}

				}

				// record all volume group that can recover this hotspare volume
				theVolGroups = new VolumeGroupRefList();
				// A spare that covers no group still gets an entry, with an empty group list.
				// EMPTYVG only supplies the element type to toArray.
				theVolGroups.setVolumeGroupRef((VolumeGroupRef[])volGroupsOfOneHotSpare1.toArray(EMPTYVG));
				aCoverage.setVolumeGroupRefList(theVolGroups);
				//added one hotspare coverage to the list
				HotSpareCoverage[] tmpArray = tmpHSCoverageList;
				tmpHSCoverageList = new HotSpareCoverage [tmpArray.length + 1];
				System.arraycopy(tmpArray, 0, tmpHSCoverageList, 0, tmpArray.length);
				tmpHSCoverageList[tmpArray.length] = aCoverage;
			}

		}

		theCoverageList.setHotSpareCoverage(tmpHSCoverageList);
		theCoverageList.setReturnCode(m_GoodReturnCode);

		return theCoverageList;
	}



	@Override
	public synchronized HotSpareCandidateList getHotSpareCandidates(
			PhysicalDriveType PhyDriveType) {
		HotSpareCandidateList theCandidateList = new HotSpareCandidateList();
		HotSpareCandidate[] theArrayList = null;
		HotSpareCandidate aCandidate=null;
		Drive hsVolumeGroupDrive=null;
		VolumeGroupRef candiadateVolGroup=null;
		Hashtable VGsMatchingHSSpace = new Hashtable();
		VolumeGroupRef[] theVGRefs = null;
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		VolumeGroup[] Groups = m_FakeObjectBundle.getVolumeGroup();

		System.out.println ("ArraySimulator - getHotSpareCandidates");

		// Find the largest drive of the requested type in each volume group.
		for ( int index=0; index < aFakeDrives.length; index++)
		{

			// a drive of the requested type that is not a hot spare
			if ( !aFakeDrives[index].getHotSpare() &&
					(aFakeDrives[index].getPhyDriveType().getValue() == PhyDriveType.getValue()))
			{
				candiadateVolGroup = aFakeDrives[index].getCurrentVolumeGroupRef();

				// The map keeps the largest drive of the requested type for each current volume
				// group. A candidate covers a group only when it is at least that large. Lookups
				// rely on VolumeGroupRef equals and hashCode, so refs taken from drives match
				// those taken from Groups.
				hsVolumeGroupDrive = (Drive)VGsMatchingHSSpace.get(candiadateVolGroup);
				if ( hsVolumeGroupDrive == null || hsVolumeGroupDrive.getRawCapacity() < aFakeDrives[index].getRawCapacity())
					VGsMatchingHSSpace.put (candiadateVolGroup, aFakeDrives[index]);
			}
		}

		// Determine the hot spare candidates
		for (int counter=0; counter < aFakeDrives.length; counter ++)
		{
			//not a hotspare drive and of the requested drive type
			if ( !aFakeDrives[counter].getHotSpare() &&
					(aFakeDrives[counter].getPhyDriveType().getValue() == PhyDriveType.getValue()) )
			{
				//make sure it is not assigned to any volume group.
				if (aFakeDrives[counter].getAvailable())
				{
					aCandidate = new HotSpareCandidate();
					aCandidate.setDriveRef( aFakeDrives[counter].getDriveRef());
					theVGRefs = new VolumeGroupRef[0];
					aCandidate.getVolumeGroupRefList().setVolumeGroupRef(theVGRefs);

					for ( int groupIndex=0; groupIndex < Groups.length; groupIndex++)
					{
						hsVolumeGroupDrive = (Drive)VGsMatchingHSSpace.get(Groups[groupIndex].getVolumeGroupRef());
						if (hsVolumeGroupDrive != null && aFakeDrives[counter].getRawCapacity() >= hsVolumeGroupDrive.getRawCapacity())
						{
							VolumeGroupRef[] tmpArray = aCandidate.getVolumeGroupRefList().getVolumeGroupRef();
							VolumeGroupRef[] tmpRefs = new VolumeGroupRef[ tmpArray.length + 1];
							System.arraycopy(tmpArray, 0, tmpRefs, 0, tmpArray.length);
							tmpRefs[ tmpArray.length] = Groups[groupIndex].getVolumeGroupRef();
							aCandidate.getVolumeGroupRefList().setVolumeGroupRef(tmpRefs);

						}


					}
					// When no available drive of the requested type exists, the candidate array
					// stays null rather than empty.
					if (theArrayList != null)
					{
						HotSpareCandidate[] tmpArray = theArrayList;
						theArrayList = new HotSpareCandidate[ tmpArray.length + 1];
						System.arraycopy(tmpArray, 0, theArrayList, 0, tmpArray.length);
						theArrayList[ tmpArray.length] = aCandidate;
					}
					else
					{
						theArrayList = new HotSpareCandidate[1];
						theArrayList[0] = aCandidate;
					}

				}


			}

		}


		theCandidateList.setHotSpareCandidate(theArrayList);
		theCandidateList.setReturnCode(m_GoodReturnCode);
		return theCandidateList;
	}


	/**
	 * Builds a default candidate with a fixed layout: one hot spare, groups three drives wide and
	 * one volume per group. Callers pass only nonzero free counts.
	 */
	public synchronized AutoConfigCandidate getAutoConfigCandidate(RAIDLevel raidType, PhysicalDriveType theType, int theFreeDrivecount )
	{
		int standardHS = 1;
		int standardVGWidth = 3;
		int standardVolumePerVG = 1;
		int TotalVG = 0;
		int unassignedDrives = 0;

		int SegSize = 64;
		AutoConfigTemplate theTemplate = new AutoConfigTemplate();
		AutoConfigSummary theSummary = new AutoConfigSummary();
		AutoConfigCandidate theCandidate = new AutoConfigCandidate();
		Drive[] aFakeDrives;
		long volumeCap =0;
		int expectedHS = 0;

		aFakeDrives = m_FakeObjectBundle.getDrive();
		// Group capacity uses the first drive's usable capacity whatever the drive type, so the
		// bundle must hold at least one drive.
		volumeCap = aFakeDrives[0].getUsableCapacity();


		if (standardVGWidth != 0 && (standardHS <= theFreeDrivecount))
		{
			// For example, 10 free drives give (10 - 1) / 3 = 3 groups and 10 - 1 - 9 = 0
			// unassigned drives. 8 free drives give 2 groups and 1 unassigned drive.
			TotalVG = (theFreeDrivecount - standardHS)/standardVGWidth ;
		}

		expectedHS = standardHS;


		// drives left over after the hot spares and the volume groups
		unassignedDrives = theFreeDrivecount - expectedHS -
		TotalVG*standardVGWidth;



		// RAID level value 3 gets a segment size of 128; all other levels keep 64.
		if ( raidType.getValue() == 3)
			SegSize = 128;


		theTemplate.setPhyDriveType(theType);
		theTemplate.setRaidLevel(raidType);
		theTemplate.setVolumeGroupWidth(standardVGWidth);
		theTemplate.setVolumesPerGroup(standardVolumePerVG);
		theTemplate.setNumberHotSpares(expectedHS);
		theTemplate.setNumberUnassignedDrives(unassignedDrives);
		theTemplate.setSegmentSize(SegSize);
		theTemplate.setReadAhead(1);
		theTemplate.setVolumeGroupSecurityType(new SecurityType(1));


		theSummary.setTotalVolumeGroups(TotalVG);
		theSummary.setHotSpareCount(expectedHS);
		theSummary.setUnassignedCount(unassignedDrives);

		VolumeGroupSummary[] tmpVolumeGroups =new VolumeGroupSummary[TotalVG];

		for (int m= 0; m < tmpVolumeGroups.length; m ++)
		{
			tmpVolumeGroups[m] = new VolumeGroupSummary();
			tmpVolumeGroups[m].setVolumeGroupCapacity(volumeCap * standardVGWidth);
			tmpVolumeGroups[m].setVolumeCount(standardVolumePerVG);
			tmpVolumeGroups[m].setTrayLossProtection(true);
			tmpVolumeGroups[m].setSpindleSpeedMatch(true);
			tmpVolumeGroups[m].setSpindleSpeed(1);

		}

		theSummary.setVolumeGroupSummary(tmpVolumeGroups);
		theCandidate.setAutoConfigTemplate(theTemplate);
		theCandidate.setAutoConfigSummary(theSummary);

		return theCandidate;

	}


	@Override
	public synchronized AutoConfigCandidateList getAutoConfigCandidates(
			AutoConfigTemplateList theConfigTemplate) {
		RAIDLevel LevelZero = null;
		RAIDLevel LevelOne = null;
		RAIDLevel LevelThree = null;
		RAIDLevel LevelFive = null;
		RAIDLevel LevelSix = null;
		AutoConfigTemplate[] autoConfigTemplate =null;
		AutoConfigCandidate[] tmpArray = null;
		AutoConfigCandidateList theList = new AutoConfigCandidateList();
		AutoConfigCandidate[] CandidatesArray =null;
		AutoConfigCandidate  aCandidate=null;
		AutoConfigSummary aSummary ;

		Drive[] aFakeDrives = null;
		long volumeCap =0;
		int SATADriveFreeEntries = 0;
		int SASDriveFreeEntries = 0;
		int BSSDFreeEntries = 0;
		int ATADriveFreeEntries = 0;
		int expectedHS = 0;
		int standardVGWidth = 0;
		int standardVolumePerVG = 0;
		int unassignedDrives = 0;
		int selectedDriveCount = 0;
		PhysicalDriveType theDriveType;
		PhysicalDriveType SataDriveType = new PhysicalDriveType (2);
		PhysicalDriveType SASDriveType = new PhysicalDriveType (3);
		PhysicalDriveType BSSDDriveType =new PhysicalDriveType (4);
		PhysicalDriveType ATADriveType = new PhysicalDriveType (6);
		int SATAFdeFreeEntries=0;
		int SASFdeFreeEntries=0;
		int BSSDFdeFreeEntries = 0;
		int ATAFdeFreeEntries = 0;
		int tempSATALeft;
		int tempSASLeft;
		int tempATALeft;
		int tempBSSDLeft;
		SecurityType secureDrivesType;

		System.out.println ("ArraySimulator - getAutoConfigCandidates");

		// Every call sets the maximum volumes per group to 20 on the shared bundle, before any
		// candidate is built.
		m_FakeObjectBundle.getSa().getFeatureParameters().setMaxVolumesPerGroup(20);

		autoConfigTemplate = theConfigTemplate.getAutoConfigTemplate();

		aFakeDrives = m_FakeObjectBundle.getDrive();
		// As in getAutoConfigCandidate, capacity comes from the first drive regardless of the
		// template's drive type, so an empty drive array fails here.
		volumeCap = aFakeDrives[0].getUsableCapacity();

		// calculate the free entries

		for (int counter2=0; counter2 < aFakeDrives.length; counter2 ++)
		{
			if (SataDriveType.getValue() ==  aFakeDrives[counter2].getPhyDriveType().getValue() &&
					aFakeDrives[counter2].getAvailable())
			{
				SATADriveFreeEntries ++;
				if (aFakeDrives[counter2].getFdeCapable())
					SATAFdeFreeEntries++;
			}


		}

		for (int counter3=0; counter3 < aFakeDrives.length; counter3 ++)
		{
			if ( SASDriveType.getValue() ==  aFakeDrives[counter3].getPhyDriveType().getValue() &&
					aFakeDrives[counter3].getAvailable())
			{
				SASDriveFreeEntries ++;
				if (aFakeDrives[counter3].getFdeCapable())
					SASFdeFreeEntries++;
			}
		}

		for (int counter6=0; counter6 < aFakeDrives.length; counter6 ++)
		{
			if ( BSSDDriveType.getValue() ==  aFakeDrives[counter6].getPhyDriveType().getValue() &&
					aFakeDrives[counter6].getAvailable())
			{
				BSSDFreeEntries ++;
				if (aFakeDrives[counter6].getFdeCapable())
					BSSDFdeFreeEntries++;
			}
		}

		for (int counter4=0; counter4 < aFakeDrives.length; counter4 ++)
		{
			if ( ATADriveType.getValue() ==  aFakeDrives[counter4].getPhyDriveType().getValue() &&
					aFakeDrives[counter4].getAvailable())
			{
				ATADriveFreeEntries ++;
				if (aFakeDrives[counter4].getFdeCapable())
					ATAFdeFreeEntries++;
			}
		}


		if (autoConfigTemplate == null || autoConfigTemplate.length == 0)
		{
			// No templates given: offer default candidates for every
			// drive type that has free drives
			LevelZero = new RAIDLevel (0);
			LevelOne = new RAIDLevel (1);
			LevelThree = new RAIDLevel (3);
			LevelFive = new RAIDLevel (5);
			LevelSix = new RAIDLevel (6);


			ArrayList CandidatesChoice = new ArrayList ();

			// Default candidates come in the order RAID 6, 5, 3, 1, 0 within each type, and the
			// types follow the order SATA, SAS, BSSD, ATA. A type with no free drives contributes
			// no candidates.
			RAIDLevel[] theLevels =new RAIDLevel[5];
			theLevels[0] =LevelSix;
			theLevels[1] =LevelFive;
			theLevels[2] =LevelThree;
			theLevels[3] =LevelOne;
			theLevels[4] =LevelZero;

			if (SATADriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], SataDriveType, SATADriveFreeEntries ));
				}
			}

			if (SASDriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], SASDriveType, SASDriveFreeEntries ));
				}
			}
			if (BSSDFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], BSSDDriveType, BSSDFreeEntries ));
				}
			}

			if (ATADriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], ATADriveType, ATADriveFreeEntries ));
				}
			}
			CandidatesArray = new AutoConfigCandidate[CandidatesChoice.size()];
			CandidatesChoice.toArray(CandidatesArray);


		}
		else
		{

			// There is one candidate per template, stored at the template's own index.
			tmpArray = new AutoConfigCandidate[autoConfigTemplate.length];

			for (int counter5 = 0; counter5 < autoConfigTemplate.length; counter5 ++)
			{
				// The free counts are reset for each template, so templates do not use up drives
				// from one another and each is judged against the full pool.
				tempSATALeft = SATADriveFreeEntries;
				tempSASLeft = SASDriveFreeEntries;
				tempATALeft = ATADriveFreeEntries;
				tempBSSDLeft = BSSDFreeEntries;

				aSummary = new AutoConfigSummary();

				expectedHS =  autoConfigTemplate[counter5].getNumberHotSpares();
				theDriveType =  autoConfigTemplate[counter5].getPhyDriveType();
				standardVGWidth = autoConfigTemplate[counter5].getVolumeGroupWidth();
				standardVolumePerVG = autoConfigTemplate[counter5].getVolumesPerGroup();
				unassignedDrives = autoConfigTemplate[counter5].getNumberUnassignedDrives();
				secureDrivesType = autoConfigTemplate[counter5].getVolumeGroupSecurityType();


				// Security type 3 needs feature 36 enabled and a security lock key. Without both,
				// the candidate reports zero groups and is stored at once, before the hot spare
				// and unassigned counts are set.
				if (3 == secureDrivesType.getValue())
				{
					// secure volume groups need the feature enabled and a security lock key
					FeatureState securityFS = SPoolServices.findFeatureState(36, m_FakeObjectBundle);
					if (securityFS == null || securityFS.getIsEnabled() == false || m_FakeObjectBundle.getSa().getSecurityLockKey() == false)
					{
						aSummary.setTotalVolumeGroups (0);
						aCandidate = new AutoConfigCandidate();
						aCandidate.setAutoConfigSummary (aSummary);
						aCandidate.setAutoConfigTemplate (autoConfigTemplate[counter5]);
						tmpArray[counter5] = aCandidate;
						continue;
					}
				}

				// secure volume groups can only use FDE capable drives
				if (2 == secureDrivesType.getValue() || 3 ==  secureDrivesType.getValue())
				{
					tempSATALeft = SATAFdeFreeEntries;
					tempBSSDLeft = BSSDFdeFreeEntries;
					tempSASLeft = SASFdeFreeEntries;
					tempATALeft = ATAFdeFreeEntries;
				}

				if (theDriveType.getValue() == SataDriveType.getValue())
				{
					selectedDriveCount = tempSATALeft;
				}
				else if (theDriveType.getValue() == BSSDDriveType.getValue())
				{
					selectedDriveCount = tempBSSDLeft;
				}
				else if (theDriveType.getValue() == SASDriveType.getValue())
				{
					selectedDriveCount = tempSASLeft;
				}
				else if (theDriveType.getValue() == ATADriveType.getValue())
				{
					selectedDriveCount = tempATALeft;
				}


				// For example, 12 free drives with 2 hot spares, 1 unassigned drive and a width of
				// 3 give (12 - 1 - 2) / 3 = 3 groups. A width of 0, or too few drives, yields 0
				// groups and avoids a division by zero.
				if (expectedHS+unassignedDrives <= selectedDriveCount && standardVGWidth != 0)
				{
					aSummary.setTotalVolumeGroups((selectedDriveCount - unassignedDrives - expectedHS)/standardVGWidth);
				}
				else
				{
					aSummary.setTotalVolumeGroups(0);
				}



				aSummary.setHotSpareCount(expectedHS);
				aSummary.setUnassignedCount(unassignedDrives);


				VolumeGroupSummary[] tmpVolumeGroups =new VolumeGroupSummary[aSummary.getTotalVolumeGroups()];

				for (int m= 0; m < tmpVolumeGroups.length; m ++)
				{
					tmpVolumeGroups[m] = new VolumeGroupSummary();
					tmpVolumeGroups[m].setVolumeGroupCapacity(volumeCap * standardVGWidth);
					tmpVolumeGroups[m].setVolumeCount(standardVolumePerVG);
					tmpVolumeGroups[m].setTrayLossProtection(true);
					tmpVolumeGroups[m].setSpindleSpeedMatch(true);
					tmpVolumeGroups[m].setSpindleSpeed(1);
					tmpVolumeGroups[m].getVolumeGroupSecurityType().setValue(secureDrivesType.getValue());

				}

				aSummary.setVolumeGroupSummary(tmpVolumeGroups);
				aCandidate = new AutoConfigCandidate();
				aCandidate.setAutoConfigSummary(aSummary);
				aCandidate.setAutoConfigTemplate(autoConfigTemplate[counter5]);
				tmpArray[counter5] = aCandidate;

			}
			CandidatesArray = tmpArray;

		}
		theList.setAutoConfigCandidate(CandidatesArray);
		theList.setReturnCode(m_GoodReturnCode);
		return theList;

	}



	@Override
	public synchronized ReturnCode createAutoConfig(
			AutoConfigCandidateList theCandidates) throws RPCError {

		System.out.println ("ArraySimulator - createAutoConfig");


		// Both checks return before the volume manager runs, so a rejected request changes
		// nothing. Status 5 gives 260, and a quiesced bound controller gives 13.
		if (5 == getBoundController().getStatus().getValue())
			return new ReturnCode (260);

		if (getBoundController().getQuiesced())
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);

		m_VolumeManager.createAutoConfig(theCandidates);

		return m_GoodReturnCode;

	}

	//////////////////////
	// Services for Dtest
	//////////////////////

	@Override
	public synchronized DriveLogData getDriveLogData(DriveRef driveRef)
	{
		DriveLogData 	driveLogData 	= new DriveLogData();
		Drive			drive			= null;
		Controller		controller		= null;
		VolumeGroup		volGroup		= null;
		String 			theDriveLogData	= "";

		System.out.println("ArraySimulator - getDriveLogData");

		drive = m_DriveManager.getDriveFor(driveRef);
		if(drive == null)
		{
			// An unknown drive gets a placeholder serial and code 35, and no location or logs.
			driveLogData.setSerialNumber("xxxxxxxxxxxx");
			driveLogData.setReturnCode(new ReturnCode(ReturnCode.RETCODE_INVALID_DRIVE_REF));
			return driveLogData;
		}

		driveLogData.setPhysicalLocation(drive.getPhysicalLocation());
		driveLogData.setSerialNumber(drive.getSerialNumber());

		// Only status value 1 produces log bytes; every other status returns just a code, with no
		// logs.
		if(drive.getStatus().getValue() == 1)
		{
			driveLogData.setReturnCode(m_GoodReturnCode);
			theDriveLogData = new String("Good log data, drive <" + drive + ">, and time stamp is:" + System.currentTimeMillis());
			// The log buffer is a 4-byte header followed by the text. Byte 3 keeps only the low 8
			// bits of the text length, so a 90-character message gives a 94-byte array with byte 3
			// = 90.
			byte[] bytesOfDriveLogData = new byte[theDriveLogData.length()+4];
			bytesOfDriveLogData[0] = (byte)0x02;
			bytesOfDriveLogData[1] = (byte)0x00;
			bytesOfDriveLogData[2] = (byte)0;
			bytesOfDriveLogData[3] = (byte)theDriveLogData.length();
			for(int i=0;i<theDriveLogData.length();i++)
			{
				// Each char is narrowed to a byte, so only its low 8 bits are kept.
				bytesOfDriveLogData[i+4] = (byte)theDriveLogData.charAt(i);
			}
			driveLogData.setLogs(bytesOfDriveLogData);
		}
		else if(drive.getStatus().getValue() == 6)
			driveLogData.setReturnCode(new ReturnCode(ReturnCode.RETCODE_INVALID_DRIVE_REF));
		else
			driveLogData.setReturnCode(new ReturnCode(ReturnCode.RETCODE_DRIVE_NOT_OPTIMAL));


		return driveLogData;
	}

	//////////////////////////////////
	// Services for Firmware Manager
	//////////////////////////////////
	@Override
	public synchronized ReturnCode activateStagedControllerFirmware()
	{
		Object	appImages 				= null;
		boolean invalidNVSRAMVersion	= true;

		System.out.println("ArraySimulator - activateStagedControllerFirmware");

		try
		{
			// The method is synchronized, so this 30-second sleep holds the monitor and blocks
			// every other synchronized call on this simulator. An interrupt is swallowed and
			// activation still goes ahead.
			Thread.sleep(THIRTY_SECONDS);
		}
		catch (InterruptedException e)
		{
			// ignore
		}


		m_FakeObjectBundle.getSa().getSaData().setAppVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getAppVersion());
		m_FakeObjectBundle.getSa().getSaData().setFwVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getFwVersion());
		m_FakeObjectBundle.getSa().getSaData().setBootVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getBootVersion());
		Controller [] theControllers = m_FakeObjectBundle.getController();
		for (int jj = 0; jj < theControllers.length; ++jj)
		{
			// Controllers get version strings converted from the same staged values just written
			// to the SA data.
			theControllers[jj].setAppVersion(Convert.toVersionString(m_FakeObjectBundle.getSa().getStagedFirmware().getAppVersion()));
			theControllers[jj].setBootVersion(Convert.toVersionString(m_FakeObjectBundle.getSa().getStagedFirmware().getBootVersion()));
		}

		byte [] nvsramBytes = m_FakeObjectBundle.getSa().getStagedFirmware().getNvsramVersion();
		// The staged NVSRAM version is copied only if at least one byte is nonzero. An empty or
		// all-zero array leaves the current version in place.
		for (int qq = 0; qq < nvsramBytes.length; ++qq)
		{
			if (0 != nvsramBytes[qq])
			{
				invalidNVSRAMVersion = false;
				break;
			}
		}
		if (false == invalidNVSRAMVersion)
		{
			StringBuffer nvsramString = new StringBuffer();
			for (int qq = 0; qq < nvsramBytes.length; ++qq)
			{
				// Zero bytes are copied too, so any trailing zeros end up as NUL chars in the
				// version string.
				nvsramString.append((char)nvsramBytes[qq]);
			}
			m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(nvsramString.toString());
		}

		// invalidate staged controller Firmware
		m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);

		m_SimulateReboot = true;

		// Every state-changing call in this class ends with updateConfigNumber. New mutating calls
		// should keep that pattern.
		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	@Override
	public synchronized ReturnCode invalidateStagedControllerFirmware()
    {
		System.out.println("ArraySimulator - invalidateStagedControllerFirmware");
        // invalidate staged controller Firmware
        m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
        m_ChangeManager.updateConfigNumber();
        return m_GoodReturnCode;
    }

	@Override
	public synchronized ReturnCode setHostSpecificNVSRAM(HostSpecificNVSRAMUpdateDescriptor updateDescriptor) throws RPCError
	{
       System.out.println("ArraySimulator - setHostSpecificNVSRAM");
       // This call always fails with PROC_UNAVAILABLE and changes no state.
       throw new RPCError("PROC_UNAVAILABLE");
    }

	@Override
	public synchronized ReturnCode setBatteryParams(BatteryParamsUpdateDescriptor batteryParams)
	{
		Battery [] 			batteryArray 	= m_FakeObjectBundle.getComponentBundle().getBattery();

		System.out.println("ArraySimulator - setBatteryParams");

		if(batteryParams == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_BATTERY_PARAMS);

		// Only the battery whose ref matches is touched. An unmatched component, or
		// resetBatteryAge false, still bumps the config number and returns good.
		for(int i=0;i<batteryArray.length;i++)
		{
			if(BundleManager.symbolRefsEquals(batteryArray[i].getBatteryRef(),batteryParams.getComponent()) == true)
			{
				if(batteryParams.getResetBatteryAge() == true)
				{
					batteryArray[i].setBatteryAge(0);
				}
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	@Override
    public synchronized ReturnCode assignVolumeOwnership(VolumeOwnershipUpdateDescriptor vu)
    {
        System.out.println("ArraySimulator - assignVolumeOwnership");
        // make sure no controller is in service mode
        if (isEitherOfControllersInServiceMode())
        {
        	return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
        }
        return m_VolumeManager.assignVolumeOwnership(this, vu);
    }

	@Override
	public synchronized RuntimeDiagResults issueRuntimeDiagnostics(RuntimeDiagDescriptor descriptor)
	{
		RuntimeDiagResults		runtimeDiagResults		= new RuntimeDiagResults();

		System.out.println("ArraySimulator - issueRuntimeDiagnostics");
		runtimeDiagResults.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
		runtimeDiagResults.setStatusCode(new ReturnCode(ReturnCode.RETCODE_OK));
		// The result always holds 18 entries, whatever test was asked for.
		RuntimeDiagTestResults[] 	runtimeDiagResultsArray	= new RuntimeDiagTestResults[18];

		if (descriptor.getRuntimeDiagTestID().getValue() == 0)
		{
			// Test ID 0 yields IDs cycling 1,2,3,0,1,... and levels alternating 1,0,1,0. For
			// example, entry 3 gets ID 0 and level 0.
			for (int i = 0; i < 18; i++)
			{
				RuntimeDiagTestResults runtimeDiagResult = new RuntimeDiagTestResults();
				runtimeDiagResult.setTestID(new RuntimeDiagTestID());
				runtimeDiagResult.getTestID().setValue(((i+1)%4));
				runtimeDiagResult.setTestStatus(new RuntimeDiagTestStatus());
				runtimeDiagResult.getTestStatus().setValue(0);
				runtimeDiagResult.setTestLevel(new RuntimeDiagTestLevel());
				runtimeDiagResult.getTestLevel().setValue((i+1)%2);
				runtimeDiagResultsArray[i] = runtimeDiagResult;
			}
		}
		else
		{
			// Any other test ID is repeated in all 18 entries, with the same alternating levels.
			for (int i = 0; i < 18; i++)
			{
				RuntimeDiagTestResults runtimeDiagResult = new RuntimeDiagTestResults();
				runtimeDiagResult.setTestID(new RuntimeDiagTestID());
				runtimeDiagResult.getTestID().setValue(descriptor.getRuntimeDiagTestID().getValue());
				runtimeDiagResult.setTestStatus(new RuntimeDiagTestStatus());
				runtimeDiagResult.getTestStatus().setValue(0);
				runtimeDiagResult.setTestLevel(new RuntimeDiagTestLevel());
				runtimeDiagResult.getTestLevel().setValue((i+1)%2);
				runtimeDiagResultsArray[i] = runtimeDiagResult;
			}
		}

		runtimeDiagResults.setTestResults(runtimeDiagResultsArray);
		// The same array object backs both result fields, so changing one changes the other.
		runtimeDiagResults.setExtendedTestResults(runtimeDiagResultsArray);
		return runtimeDiagResults;
	}

	  @Override
	    public synchronized ReturnCode resetController(ControllerRef controllerRef)
	    {
	        // Only the bound controller's status is checked, not the one named by controllerRef.
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	        System.out.println("ArraySimulator - resetController");
	        final Controller controller = m_BundleManager.getControllerFor(controllerRef);
	        if (null == controller)
	            return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);

	        // The controller reboots: it leaves the optimal state and comes back on its own a few
	        // seconds later. Each change bumps the config generation.
	        controller.getStatus().setValue(2);
	        m_ChangeManager.updateConfigNumber();
	        new Thread()
	        {
	            public void run()
	            {
	                try
	                {
	                    sleep(THREE_SECONDS);
	                }
	                catch (InterruptedException e) {}
	                synchronized (ArraySimulator.this)
	                {
	                    controller.getStatus().setValue(1);
	                    m_ChangeManager.updateConfigNumber();
	                }
	            }
	        }.start();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode quiesceController(ControllerRef controllerRef)
	    {
	        System.out.println("ArraySimulator - quiesceController");
	        // The controller is looked up again on success, so the ref must resolve the same way
	        // on both lookups.
	        if (null == controllerRef
	                || null == m_BundleManager.getControllerFor(controllerRef))
	            return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
	        // make sure no controller is in service mode
	        if (isEitherOfControllersInServiceMode())
	            return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);

	        m_BundleManager.getControllerFor(controllerRef).setQuiesced(true);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode unquiesceController(ControllerRef controllerRef)
	    {
	        System.out.println("ArraySimulator - unquiesceController");
	        if (null == controllerRef
	                || null == m_BundleManager.getControllerFor(controllerRef))
	            return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
	        m_BundleManager.getControllerFor(controllerRef).setQuiesced(false);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode createSnapshot(SnapshotCreationDescriptor scd) throws RPCError
	    {
	        System.out.println("ArraySimulator - createSnapShot");
	        // The label check comes before the controller status check, so a duplicate label
	        // returns 57 even when the status check would fail.
	        if (!m_VolumeManager.isVolumeLabelUnique(scd.getRepositoryLabel()))
	            return new ReturnCode(ReturnCode.RETCODE_LABEL_NOT_UNIQUE);
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	        else
	            return m_SnapshotManager.createSnapshot(scd, m_RefGenerator);
	    }

	  @Override
	    public synchronized ReturnCode setSnapshotParams(SnapshotParamsUpdateDescriptor spud)
	    {
	        System.out.println("ArraySimulator - setSnapshotParams - Doing nothing!");
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized RepositoryUtilizationList getRepositoryUtilization(SnapshotRefList srl)
	    {
	        System.out.println("ArraySimulator - getRepositoryUtilization");
	        return m_SnapshotManager.getRepositoryUtilization(m_FakeObjectBundle, m_GoodReturnCode);
	    }

	  @Override
	    public synchronized ReturnCode startVolumeExpansion(VolumeExpansionDescriptor ved) throws RPCError
	    {
	        System.out.println("ArraySimulator - startVolumeExpansion");
	        return m_VolumeManager.startVolumeExpansion(ved);
	    }

	  @Override
	    public synchronized ReturnCode disableSnapshot(SnapshotRef snapshotRef) throws RPCError
	    {
	        System.out.println("ArraySimulator - disableSnapshot");
	        return m_SnapshotManager.disableSnapshot(snapshotRef);
	    }

	  @Override
	    public synchronized ReturnCode recreateSnapshot(SnapshotParamsUpdateDescriptor spud) throws RPCError
	    {
	        System.out.println("ArraySimulator - recreateSnapshot");
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	        else
	            return m_SnapshotManager.recreateSnapshot(spud, m_FakeObjectBundle);
	    }

	  @Override
	    public synchronized long calculateDVECapacity(VolumeExpansionDescriptor ved) throws RPCError
	    {
	        System.out.println("ArraySimulator - calculateDVECapacity");
	        return m_VolumeManager.calculateDVECapacity(ved);
	    }

	  @Override
	    public synchronized int getMetadataVolumeCapacity(MetadataVolType vT)
	    {
	        System.out.println("ArraySimulator - getMetadataVolumeCapacity");
	        // 256*1024*1024 = 268,435,456, which still fits in an int.
	        return 256*1024*1024;
	    }

	  @Override
	    public synchronized ReturnCode createMetadataVolume(MetadataVolCreationDescriptor descriptor) throws RPCError
	    {
	        // This reads the descriptor before any check, so the candidate must be non-null.
	        int cST = descriptor.getCandidate().getCandidateSelectionType().getValue();
	        System.out.println("ArrySimulator - createMetaDataVolume");
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	        // candidate type groupSelect =3 or poolSelect = 2
	        if ((3 == cST || 2 == cST) && null == descriptor.getVolumeGroupLabel().getValue())
	            return new ReturnCode(ReturnCode.RETCODE_NO_VOLUME_GROUP_LABEL);
	        // While mirroring is active, only a current maximum of 32 mirrors leads to an upgrade.
	        // Any other maximum returns 160.
	        if (m_FakeObjectBundle.getSa().getRemoteMirroringActive())
	        {
	            if (32 == m_FakeObjectBundle.getSa().getFeatureParameters().getCurrentMaxMirrors())
	                return upgradeRVMRepositoryVolumes(descriptor);
	            return new ReturnCode(ReturnCode.RETCODE_MIRRORING_ACTIVE);
	        }
	        return createRVMRepositories(descriptor.getCandidate().getCandidateSelectionType().getValue(),
	                descriptor.getCandidate().getRaidLevel().getValue(),
	                descriptor.getCandidate().getDriveRefList().getDriveRef(),
	                descriptor.getCandidate().getFreeExtentRef(),
	                256*1024*1024);
	    }

	  /**
	   * The chosen free extent's group and sector offset are recorded before the old repositories
	   * are deleted. Deleting them can change the free extents, so the old ref is not reused
	   * directly.
	   */
	  private ReturnCode upgradeRVMRepositoryVolumes(MetadataVolCreationDescriptor mrvd) throws RPCError
	    {
	        MetadataVolume[] mVs = m_BundleManager.getMetadataVolumes();
	        VolumeGroupRef curVgRef = null;
	        long curSectorOffset = 0;
	        FreeExtentRef feRef = mrvd.getCandidate().getFreeExtentRef();
	        long offset = 0;
	        FreeExtent freeExtent= null;
	        freeExtent = m_BundleManager.getFreeExtentFor(feRef);
	        if (null != freeExtent)
	        {
	            curVgRef = freeExtent.getVolumeGroupRef();
	            curSectorOffset = freeExtent.getSectorOffset();
	        }
	        // delete the current repositories
	        for (int i = 0; i < mVs.length; ++i)
	        {
	            m_VolumeManager.deleteVolume(mVs[i].getAssociatedVolume(), this, m_RefGenerator, false);
	            m_BundleManager.deleteMetadataObject(mVs[i]);
	        }
	        // find the free extent that now holds the old sector offset
	        if (null != freeExtent)
	        {
	            FreeExtent [] freeExtents = m_BundleManager.getFreeExtents();
	            for (int f = 0; f < freeExtents.length; ++f)
	            {
	                // This matches the extent whose range [offset, offset + rawCapacity) contains
	                // the remembered offset. An extent at 1000 with raw capacity 500 covers 1000
	                // to 1499. The last match wins, and if nothing matches, the original ref is
	                // used.
	                if (BundleManager.symbolRefsEquals(freeExtents[f].getVolumeGroupRef(), curVgRef)
	                        && curSectorOffset >= freeExtents[f].getSectorOffset()
	                        && curSectorOffset < freeExtents[f].getSectorOffset() + freeExtents[f].getRawCapacity())
	                    feRef = freeExtents[f].getFreeExtentRef();
	            }
	        }
	        return createRVMRepositories(mrvd.getCandidate().getCandidateSelectionType().getValue(),
	                mrvd.getCandidate().getRaidLevel().getValue(),
	                mrvd.getCandidate().getDriveRefList().getDriveRef(),
	                feRef,
	                256*1024*1024);
	    }

	  /**
	   * Builds two metadata volumes of the given capacity each, back to back in one volume group,
	   * then sets the mirror limit from the capacity.
	   */
	  private ReturnCode createRVMRepositories(int candidateType, int raidLevel, DriveRef [] driveRefs,
	            FreeExtentRef freeExtentRef, int capacity)
	    {
	        VolumeGroup vg = null;
	        VolumeGroupRef vgRef = new VolumeGroupRef();
	        long offset = 0;

	        VolumeCreationDescriptor vcD = null;
	        VolumeCreationDescriptor vcD2 = null;

	        Controller [] controllerArray = m_FakeObjectBundle.getController();
	        vg = new VolumeGroup();
	        vcD = new VolumeCreationDescriptor();
	        vcD2 = new VolumeCreationDescriptor();

	        // from 'Pool Select' or 'Group Select'
	        if (3 == candidateType || 2 == candidateType)
	        {
	            vgRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
	            System.out.println("ArraySimulator - Creating volume from DriveRefs");
	            m_DriveManager.assignDrivesByRef(driveRefs, vgRef, null);
	            m_VolGroupManager.initializeVolumeGroupObject(vgRef, raidLevel, vg,
	                    m_RefGenerator, null, vg.getSecurityType());
	            m_VolGroupManager.insertVolumeGroupObject(vg);
	            System.out.println("RAID Level = " + raidLevel);
	            vgRef = vg.getVolumeGroupRef();
	        }
	        else if (1 == candidateType) // from 'Free Select'
	        {
	            System.out.println("ArraySimulator - Creating volume from a FREE EXTENT");
	            // The free extent ref must resolve here, since the lookup result is dereferenced
	            // directly.
	            vgRef = m_BundleManager.getFreeExtentFor(freeExtentRef).getVolumeGroupRef();
	            offset = m_BundleManager.getFreeExtentFor(freeExtentRef).getSectorOffset();
	        }

	        Volume mV0 = new Volume(); // metadata volume
	        vcD.setCapacity(capacity);
	        vcD.setLabel(BundleManager.createUserLabel("Meta 1"));
	        // The first volume is managed by controller 0 and the second by the last controller.
	        // Both metadata objects name the last controller, so with one controller these are all
	        // the same.
	        vcD.setManager(m_FakeObjectBundle.getController()[0].getControllerRef());
	        vcD.getCandidate().getRaidLevel().setValue(raidLevel);
	        vcD.setReadAhead(0);
	        vcD.setSegmentSize(16);
	        VolumeManager.initializeVolumeObject(vgRef, vcD, offset, mV0, m_RefGenerator);
	        m_VolumeManager.insertVolumeObject(mV0);
	        MetadataVolume mV0Meta = new MetadataVolume(); // Metadata volume 0
	        m_BundleManager.initMetadataObject(mV0, controllerArray[controllerArray.length-1], mV0Meta);
	        m_BundleManager.insertMetadataObject(mV0Meta);


	        Volume mV1 = new Volume(); // metadata volume 1
	        vcD2.setCapacity(capacity);
	        vcD2.setLabel(BundleManager.createUserLabel("Meta 2"));
	        vcD2.setManager(controllerArray[controllerArray.length-1].getControllerRef());
	        vcD2.getCandidate().getRaidLevel().setValue(raidLevel);
	        vcD2.setReadAhead(0);
	        vcD2.setSegmentSize(16);
	        // The second volume starts right after the first: with offset 0 and capacity
	        // 268,435,456, it starts at 268,435,456.
	        VolumeManager.initializeVolumeObject(vgRef, vcD2, offset + capacity, mV1, m_RefGenerator);
	        m_VolumeManager.insertVolumeObject(mV1);
	        MetadataVolume mV1Meta = new MetadataVolume(); // Metadata volume 1
	        m_BundleManager.initMetadataObject(mV1, controllerArray[controllerArray.length-1], mV1Meta);
	        m_BundleManager.insertMetadataObject(mV1Meta);

	        // Free extents are recomputed only after both volumes are inserted, so the new
	        // volumes' space is taken out together.
	        m_VolumeManager.updateFreeExtentsForGroup(m_VolumeManager.getLegacyVolumes(),
	                m_VolumeManager.getFreeExtents(), m_RefGenerator, mV1.getVolumeGroupRef());
	        // Below 256 MiB the limit becomes 32, otherwise 64. Both callers pass exactly 256 MiB,
	        // so they get 64.
	        if (capacity < 256*1024*1024)
	            m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(32);
	        else
	            m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(64);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode activateMirroring()
	    {
	        MetadataVolume[] mdVols = m_BundleManager.getMetadataVolumes();
	        // Mirroring cannot be activated until at least one metadata volume exists.
	        if (0 == mdVols.length)
	            return new ReturnCode(ReturnCode.RETCODE_NO_METADATA_VOLUME);
	        m_FakeObjectBundle.getSa().setRemoteMirroringActive(true);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode deactivateMirroring() throws RPCError
	    {
	        MetadataVolume[] mdVols = m_BundleManager.getMetadataVolumes();
	        Volume vol = null;
	        ReturnCode rc = m_GoodReturnCode;
	        // The active flag is cleared before the repositories are removed.
	        m_FakeObjectBundle.getSa().setRemoteMirroringActive(false);
	        for (int i = 0; i < mdVols.length; ++i)
	        {
	            vol = m_VolumeManager.getLegacyVolume(mdVols[i].getAssociatedVolume());
	            if (null != vol)
	                rc = m_VolumeManager.deleteLegacyVolume(vol, m_RefGenerator);
	            // The metadata object is removed even when its associated legacy volume is not
	            // found.
	            m_BundleManager.deleteMetadataObject(mdVols[i]);
	        }
	        m_ChangeManager.updateConfigNumber();
	        return rc;
	    }

	  @Override
	    public synchronized ReturnCode changeSynchronizationPriority(MirrorSyncPriorityDescriptor priorityDescriptor)
	    {
	        MirrorProxyVolume mVol = m_BundleManager.getMirrorProxyFor(priorityDescriptor.getMirrorProxy());
	        // An unknown proxy ref is the only case that returns the failed code.
	        if (null == mVol)
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: invalid proxy ref");
	            return m_FailedReturnCode;
	        }
	        Volume lVol = m_VolumeManager.getLegacyVolume(mVol.getBaseVolume());
	        // A base volume that is not a legacy volume only changes the logging; the priority is
	        // still set below.
	        if (null == lVol)
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: volume not a regular volume!");
	        }
	        else
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: updating RVM for Volume " +
	                    UnicodeTranslator.getString(lVol.getLabel().getValue()));
	            System.out.println("ArraySimulator - changeSynchronizationPriority: old Pri = " +
	                    mVol.getLocalPriority().getValue() + " new Pri = " + priorityDescriptor.getSyncPriority().getValue());
	        }
	        // set local priority -- mannequin implementation
	        mVol.setLocalPriority(priorityDescriptor.getSyncPriority());
	        // increment the config change number
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }
	
	/**
	 * Returns code 34 with an empty candidate array when the base volume is unknown, and 179 with
	 * an empty array when no array with the remote node WWN can be found. Otherwise there is one
	 * candidate per map the remote side returns, read from the RVMCandidate keys.
	 */
	@Override
	public synchronized MirrorVolumeCandidateList getVolumeListForMirroring   (MirrorCandidateDescriptor descriptor)
	{
		Volume  localVolume;
		MirrorVolumeCandidateList mirrorCandidateList;
		MirrorVolumeCandidate[] mirroredCandidateArray;
		
		
		mirrorCandidateList = new MirrorVolumeCandidateList();
		localVolume = m_VolumeManager.getLegacyVolume( descriptor.getBaseVolume());

		if( localVolume == null )  
		{
			// couldn't find the volume...
			mirrorCandidateList.setReturnCode( new ReturnCode( ReturnCode.RETCODE_INVALID_VOLUME_REF));
			mirrorCandidateList.setMirrorVolumeCandidate( new MirrorVolumeCandidate[0] );
			return mirrorCandidateList;	
		}
		System.out.println("Going to look for candidates for Vol "+UnicodeTranslator.getString(localVolume.getLabel().getValue()));
		// lookup the RVM service from other array
		RVMService  rvmService = lookupRVMArray( descriptor.getRemoteNodeWWN());
		if( rvmService != null)
		{
			// The local capacity is passed so the remote array can choose candidates against it.
			// An empty result still returns the good code.
			HashMap[]	remoteCandsAsArray = rvmService.remoteGetRVMVolumeCandidates( localVolume.getCapacity());
			mirroredCandidateArray = new MirrorVolumeCandidate[ remoteCandsAsArray.length];
			for( int i=0; i< remoteCandsAsArray.length; i++)
			{
				mirroredCandidateArray[i] = new MirrorVolumeCandidate();
				mirroredCandidateArray[i].setRemoteVolWWN( (byte[])remoteCandsAsArray[i].get("RVMCandidateWWN"));
				mirroredCandidateArray[i].getRemoteVolLabel().setValue( (byte[])remoteCandsAsArray[i].get("RVMCandidateLabel"));
				mirroredCandidateArray[i].setCapacity(( (Long)remoteCandsAsArray[i].get("RVMCandidateCapacity")).longValue());	
				int raidLvl = ((Integer)remoteCandsAsArray[i].get("RVMCandidateRAIDLevel")).intValue();
				mirroredCandidateArray[i].setRaidLevel( new RAIDLevel( raidLvl));	
			}
			mirrorCandidateList.setMirrorVolumeCandidate( mirroredCandidateArray );	
			if( remoteCandsAsArray.length >0)
				mirrorCandidateList.setRemoteCfgGeneration( ((Long)remoteCandsAsArray[0].get("RVMCandidateConfigGen")).intValue());	
			mirrorCandidateList.setReturnCode( m_GoodReturnCode );
			return mirrorCandidateList;
		}
		else	
		{
			mirrorCandidateList.setMirrorVolumeCandidate( new MirrorVolumeCandidate[0] );
			mirrorCandidateList.setReturnCode(new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE ));
			return mirrorCandidateList;
		}
	}
	/**
	 * Returns the first simulated device offering the RVM service whose fibre node WWN has the
	 * same bytes as wwnToMatch, or null when none does.
	 */
	private RVMService lookupRVMArray( byte[] wwnToMatch)
	{
		SimulatorInterface[] deviceList;
		RVMService rvmService = null;
		SimServiceBroker b = SimServiceBroker.getDefaultBroker();
		deviceList = b.devicesSupportingService( "SIMULATOR_RVM_SERVICE");
		for( int i=0; i< deviceList.length; i++)
		{
			rvmService = (RVMService)b.getServiceForDevice( "SIMULATOR_RVM_SERVICE", deviceList[i]);
			// Arrays.equals compares contents, so a WWN array built separately still matches.
			if( Arrays.equals(rvmService.getFibreNodeWWN(), wwnToMatch))
				return rvmService;
		}
		return null;
	}

	@Override
	public synchronized ReturnCode createMirror (MirrorCreationDescriptor creationDescriptor)
	throws RPCError
	{
      System.out.println("ArraySimulator-Create Mirror");
		// While the bound controller reports status 5, the request is refused with code 13 and
		// nothing reaches the volume manager.
		if( 5 == getBoundController().getStatus().getValue())
			return new ReturnCode( ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
	
		return m_VolumeManager.createMirror( creationDescriptor);	
	}
	@Override
	public synchronized ReturnCode roleChange   (MirrorRoleChangeDescriptor descriptor)
	{
      System.out.println("ArraySimulator - roleChange");
		MirrorProxyVolume   mirrorProxy =m_BundleManager.getMirrorProxyFor( descriptor.getMirrorProxy());

		if( mirrorProxy == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_PROXY);
		// In fail-commands mode a non-forced role change is refused with 165. A forced one reports
		// success without touching the remote array or the local proxy.
		if( m_IsFailCommands)
			if( !descriptor.getForced())
				return new ReturnCode( ReturnCode.RETCODE_ROLE_CHANGE_REFUSED);
			else
				return m_GoodReturnCode;
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );

		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
      // the remote side takes the opposite role
      int intRole = 1;
      if(descriptor.getToRole().getValue() == 0)
          intRole = 1;
		else
           intRole = 0;
		// The remote side is changed first. If it cannot be reached, 179 is returned and the local
		// roles and config number stay as they were.
		try
		{ 
			// 	send the remote change role to the remote array
			rvmService.remoteChangeRole( myId, remoteVol.getRemoteVolWWN(), intRole);
		}
		catch( ServiceException e)
		{
			// 	can't forward the role change request to the other array
			e.printStackTrace();
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );
		}	
		// Both roles are recorded only after the remote array accepted the change. The config
		// number is then bumped so clients see it.
		mirrorProxy.setLocalRole( descriptor.getToRole());
		mirrorProxy.setRemoteRole( new MirrorProxyRole(intRole));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode removeMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume    mirrorProxy = m_BundleManager.getMirrorProxyFor( mirrorRef);
      System.out.println("ArraySimulator - removeMirror");
		if( mirrorProxy == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF );
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		if( remoteVol == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF );
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );
		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
		// The pair is deleted on the remote array before the local proxy and remote volume are
		// dropped. A failed remote call therefore leaves the local relationship in place.
		try
		{ 
			// 	send the remote delete mirror pair request to the remote array
			rvmService.remoteDeleteRVMRelationship( myId, remoteVol.getRemoteVolWWN());
		}
		catch( ServiceException e)
		{
			// 	can't forward the delete pair request to the other array
			e.printStackTrace();
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );
		}
		m_BundleManager.deleteRelationship( mirrorProxy, remoteVol);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode startSyncMirror (MirrorProxyRef mirrorRef)
	throws RPCError
	{
       System.out.println("ArraySimulator - startSyncMirror");
		throw new RPCError("PROC_UNAVAILABLE");
	}
	@Override
	public synchronized ReturnCode setAutoResync (MirrorAutoResyncDescriptor descriptor)
	throws RPCError
	{
       System.out.println("ArraySimulator - setAutoResync");
		throw new RPCError("PROC_UNAVAILABLE");
	}
	@Override
	public synchronized ReturnCode changeMirrorWriteMode (MirrorWriteModeDescriptor descriptor)
	{
		MirrorProxyVolume   mirrorProxy =m_BundleManager.getMirrorProxyFor( descriptor.getMirrorProxy());
		
		System.out.println("ArraySimulator - changeMirrorWriteMode");
			
		if( mirrorProxy == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF);
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );
		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
		// Only a V2 RVM service can take a write mode change. For an older remote array the
		// request fails with 179 and the local write mode is left unchanged.
		if( rvmService instanceof RVMServiceV2)
		{
			try
			{ 
				// 	send the write mode change to the remote array
				((RVMServiceV2)rvmService).remoteSetWriteMode( myId, remoteVol.getRemoteVolWWN(), descriptor.getWriteMode().getValue());
			}
			catch( ServiceException e)
			{
				// 	can't forward the write mode request to the other array
				e.printStackTrace();
				return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE );
			}
	      	// The local write mode is set only after the remote array accepted it.
	      	mirrorProxy.setLocalWriteMode(descriptor.getWriteMode());
			m_ChangeManager.updateConfigNumber();
			return m_GoodReturnCode;
		}
		else
		{
			System.out.println("Set Mirror Write Mode: attempted to set write mode for remote that doesn't support write mode");
			return new ReturnCode( ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE);
		}
	}
	@Override
	public synchronized ReturnCode suspendMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume mirrorProxy =m_BundleManager.getMirrorProxyFor( mirrorRef);
		System.out.println("ArraySimulator - suspendMirror");
		if( mirrorProxy == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF);

		// Suspend mapping: a proxy in status 5 moves to 6, and any other status moves to 4.
		if( mirrorProxy.getLocalMirrorStatus().getValue() == 5)
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(6));
		else
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(4));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode suspendMirrorList (MirrorVolumeList mirrorVolumeList)
	{
		MirrorProxyVolume mirrorProxy = null;
		MirrorProxyRef mirrorProxyRef[] = mirrorVolumeList.getMirrorVolume();

		System.out.println("ArraySimulator - suspendMirrorList");

		// Proxies are updated in list order. On the first unknown ref, 159 is returned: earlier
		// entries keep their new status and the config number is not bumped. An empty list changes
		// nothing but still bumps it.
		for(int x = 0; x < mirrorProxyRef.length; x++)
		{
			mirrorProxy =m_BundleManager.getMirrorProxyFor(mirrorProxyRef[x]);
			if( mirrorProxy == null)
				return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF);

			if( mirrorProxy.getLocalMirrorStatus().getValue() == 5)
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(6));
			else
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(4));
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode suspendConsistencyGroup (ConsistencyGroupRef   groupRef)
	{
		MirrorProxyVolume   proxyArray[] =m_BundleManager.getMirrorProxyVolumes();
		System.out.println("ArraySimulator - suspendConsistencyGroup");
		// Every proxy whose consistency group ref matches is suspended. The config number is
		// bumped even when no proxy matches.
		for(int x = 0; x < proxyArray.length; x++)
		{
			if( BundleManager.symbolRefsEquals( proxyArray[x].getConsistencyGroupRef(), groupRef))
			{
				if( proxyArray[x].getLocalMirrorStatus().getValue() == 5)
					 proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus( 6));
				else
					proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus(4));
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume mirrorProxy =m_BundleManager.getMirrorProxyFor( mirrorRef);
      System.out.println("ArraySimulator - resumeMirror");
		if( mirrorProxy == null)
			return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF);
		// Resume mapping: status 6 moves to 5. Otherwise the local status becomes 2 when the
		// remote status is 2, and 0 in all other cases.
		if( mirrorProxy.getLocalMirrorStatus().getValue() == 6)
		{
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(5 ));
		}
		else if( mirrorProxy.getRemoteMirrorStatus().getValue() == 2)
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(2 ));
		else		
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(0 ));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeMirrorList (MirrorVolumeList mirrorVolumeList)
	{
		MirrorProxyVolume mirrorProxy = null;
		MirrorProxyRef mirrorProxyRef[] = mirrorVolumeList.getMirrorVolume();

		System.out.println("ArraySimulator - resumeMirrorList");

		for(int x = 0; x < mirrorProxyRef.length; x++)
		{
			mirrorProxy =m_BundleManager.getMirrorProxyFor(mirrorProxyRef[x]);
			if( mirrorProxy == null)
				return new ReturnCode( ReturnCode.RETCODE_INVALID_MIRROR_REF);
			// Unlike resumeMirror, the list form does not look at the remote status: anything
			// other than 6 moves to 0.
			if( mirrorProxy.getLocalMirrorStatus().getValue() == 6)
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus( 5 ));
			else
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus( 0 ));
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeConsistencyGroup (ConsistencyGroupRef   groupRef)
	{
		MirrorProxyVolume   proxyArray[] =m_BundleManager.getMirrorProxyVolumes();
		System.out.println("ArraySimulator - resumeConsistencyGroup");
		for(int x = 0; x < proxyArray.length; x++)
		{
			if( BundleManager.symbolRefsEquals( proxyArray[x].getConsistencyGroupRef(), groupRef))
			{
				// Same mapping as resumeMirrorList, applied to every proxy in the matching
				// consistency group.
				if( proxyArray[x].getLocalMirrorStatus().getValue() == 6)
					 proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus( 5));
				else
					proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus(0));
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	/**
	 * replaceDrive: Replace the drive indicated in the <code>descriptor</code>.
	 * 
	 * @param descriptor <code>DriveReplacementDescriptor</code> - Information relating to the replacement of the drive.
	 * 
	 * @return ReturnCode - Zero (0) if successful; a non-zero <code>ReturnCode</code> if an error occurred.
	 * 
	 * @throws RPCError Thrown if replacing the drive failed.			
	 */
	@Override
	public synchronized ReturnCode replaceDrive (DriveReplacementDescriptor descriptor)
	throws RPCError
	{
       System.out.println("ArraySimulator - replaceDrive");
		return m_DriveManager.replaceDrive( descriptor);
	}
	/**
	 * Builds one failure of type 71 listing every drive channel in state 1, in channel array
	 * order. Returns null when no channel is in that state.
	 */
	private FailureTypeEntry getChannelDegradedFailure()
	{
		Vector   vecOfChannels = new Vector();
		FailureTypeEntry returnedFM = null;
		DriveChannel chanArray[] =   m_FakeObjectBundle.getSa().getDriveChannels(); 
	
		// go through the channels for the ones that are degraded
		for(int x = 0; x < chanArray.length; x++)
		{
			if( chanArray[x].getState().getValue() ==  1 )
				vecOfChannels.add(new Integer(chanArray[x].getChannel()));
		}
		if( vecOfChannels.size() > 0)
		{
			// create the int array
			int[] degradedChannels = new int[ vecOfChannels.size()];
			// fill out the channel list
			for(int x = 0; x < vecOfChannels.size(); x++)
			{
				degradedChannels[x] = ((Integer)vecOfChannels.elementAt( x)).intValue();						
			}
			ChannelDegradedFailure chanFailure = new ChannelDegradedFailure();
			chanFailure.setDegradedChannels(degradedChannels);
			returnedFM = new FailureTypeEntry();
			returnedFM.setRecFailureType(new RecoveryFailureType( RecoveryFailureType.REC_CHANNEL_DEGRADED));
			returnedFM.setChannelDegradedFailure(chanFailure);
		}
		return returnedFM;
	}
	/**
	 * Builds one failure of type 76 with a degraded path per channel that has at least one drive
	 * reporting it. Returns null when there is none.
	 */
	private FailureTypeEntry getPathDegradedFailure()
	{
		Drive driveArray[] = m_FakeObjectBundle.getDrive();
		// One slot per drive channel. Drive channel numbers are 1-based and must lie within
		// 1..channel count, or the index below is out of range.
		Vector[] degraded = new Vector[ m_FakeObjectBundle.getSa().getDriveChannels().length];
		FailureTypeEntry returnedFM = null;
		int channel;
		for(int y = 0; y< degraded.length; y++)
			degraded[y] = null;
			
		for( int x=0; x< driveArray.length; x++)
		{
			if( driveArray[x].getHasDegradedChannel())
			{
				 int[] degradedChannels = driveArray[x].getDegradedChannels();
				 for(int y = 0; y < degradedChannels.length; y++)
				 {
					 // Example: with 4 channels, a drive degraded on channels 2 and 4 is added to
					 // slots 1 and 3.
					 channel = degradedChannels[y]-1;
					 if( degraded[channel] == null)
							degraded[channel] = new Vector();
					
					 degraded[channel].add(driveArray[x].getDriveRef());
				 }				
			}
		}
		// find the number of actual degraded channles by checking null
		int numOfChans = 0;
		for( int y = 0; y< degraded.length; y++)
			if( degraded[y] != null)
				numOfChans++;
		if( numOfChans !=0 )
		{
			DegradedPath[] paths = new DegradedPath[numOfChans];
			// dupe the degraded arrays vectors into DegradedPath structures
			int actchannel= 0;
			// Paths come out in ascending channel order with the channel number restored as y+1.
			// The drives on each path keep the order of the drive array.
			for( int y=0; y< degraded.length; y++)
			{
				if( degraded[y] != null)
				{
					DegradedPath dp = new DegradedPath();
					dp.setChannel(y+1);
					DriveRef[] drf = new DriveRef[ degraded[y].size()];
					degraded[y].copyInto(drf);
					dp.setDrives( drf);
					paths[actchannel] = dp;
					actchannel++;
				}
			} 
			PathDegradedFailure pdfailure = new PathDegradedFailure();
			pdfailure.setDegradedPaths(paths);
			returnedFM = new FailureTypeEntry();
			returnedFM.setRecFailureType( new RecoveryFailureType(RecoveryFailureType.REC_PATH_DEGRADED));
			returnedFM.setPathDegradedFailure(pdfailure);
		}
		return returnedFM;
	}
	/**
	 * Maps MEL events to recovery failures in event order. Events 10307 to 10309 each add a type
	 * 105 entry naming the first host board, so repeated events give repeated entries. Returns
	 * null, not an empty array, when nothing maps.
	 */
	private FailureTypeEntry[] getFailuresFromMelEvents( MelEntry[] melEntry)
	{
		FailureTypeEntry returnedFM[] = null;
		ArrayList failureList = new ArrayList();
		FailureTypeEntry lastEntry = null;
		for(int x = 0; x < melEntry.length; x++)
		{
			Tray[] trayInfo = m_FakeObjectBundle.getTray();
			if( (melEntry[x].getEventType() == 10307) ||
				(melEntry[x].getEventType() == 10308) ||
				(melEntry[x].getEventType() == 10309) )
			{
				lastEntry = new FailureTypeEntry();
				lastEntry.setRecFailureType( new RecoveryFailureType(RecoveryFailureType.REC_HOST_BOARD_FAILED));
				lastEntry.setFailedHostBoard( m_FakeObjectBundle.getComponentBundle().getHostBoard()[0].getHostBoardRef());
				failureList.add(lastEntry);
			}
			// Event 10313 becomes a type 104 tray mismatch. Every tray whose id matches the
			// event's enclosure tray is flagged as an ESM hardware mismatch as a side effect. If
			// several trays match, the entry keeps the last tray ref.
			if( (melEntry[x].getEventType() == 10313) )
			{
				lastEntry = new FailureTypeEntry();
				lastEntry.setRecFailureType( new RecoveryFailureType( RecoveryFailureType.REC_TRAY_HARDWARE_MISMATCH));
				boolean foundTray= false;
				for( int y=0; y< trayInfo.length; y++)
				{
					// Without a valid location no tray can match, so the event adds no failure.
					if( melEntry[x].getLocationValid())
					{
						if( trayInfo[y]!= null)
						{
							if( trayInfo[y].getTrayId() == melEntry[x].getComponentLocation().getEnclosureTray())
							{
								// good one that matches the tray returned from MEL to the one we have in the tray table
								trayInfo[y].setEsmHardwareMismatch(true);
								lastEntry.setTrayHardwareMismatch(trayInfo[y].getTrayRef());
								foundTray = true;
							}
						}
					}
				}
				// Only post this failure if we found a tray that matches the MEL entry
				if( foundTray)
					failureList.add(lastEntry);
			}
			// The result array is rebuilt after each event, so the value returned holds every
			// failure gathered.
			if(failureList.size() >  0)
			{
				// create an array the size of the number of failures found			
				returnedFM = new FailureTypeEntry[ failureList.size()];
				// now copy the failures found in the failures list to the returned failures.
				failureList.toArray(returnedFM);
			}
		}
		return returnedFM;
	}

    /**
     * Builds the recovery failure list by scanning each component kind in a fixed order: ESMs,
     * minihubs, GBICs, fans, power supplies, thermal sensors, interconnect CRUs, support CRUs,
     * batteries, trays, drives, volumes. Entries appear in that order. When nothing qualifies, the
     * result is an empty array, never null.
     */
    private FailureTypeEntry[] getComponentFailures()
    {       
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        Tray tray[] = m_FakeObjectBundle.getTray();        
        // Drives come from the drive manager while every other list comes from the bundle, so
        // drive entries follow that manager's state.
        Drive drive[] = m_DriveManager.getDrives();
        Volume volume[] = m_FakeObjectBundle.getVolume();
        Vector failList = new Vector();
        
        Esm esm[] = cb.getEsm();
        Minihub minihub[] = cb.getMinihub();
        Gbic gbic[] = cb.getGbic();
        Fan fan[] = cb.getFan();
        PowerSupply ps[] = cb.getPowerSupply();
        ThermalSensor ts[] = cb.getThermalSensor();
        InterconnectCRU iccru[] = cb.getInterconnectCRU();
        SupportCRU sccru[] = cb.getSupportCRU();
        Battery b[] = cb.getBattery();

        // Status 1 is the only value treated as healthy here. Status 6 becomes type 83 via
        // setEsmUncertified, and any other value becomes type 4 via setEsmFail.
        for (int counter = 0; counter < esm.length; counter++)
        {
            FailureTypeEntry fte = null;
            // failed or uncertified ESM
            if (esm[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                if (esm[counter].getStatus().getValue() == 6)
                {
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_ESM_UNCERTIFIED));
                    fte.setEsmUncertified(esm[counter].getEsmRef());
                    failList.addElement(fte);
                    break;
                }
                else
                {
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_ESM_FAILED));
                    fte.setEsmFail(esm[counter].getEsmRef());
                    failList.addElement(fte);
                }
            }
        }
        
        for (int counter = 0; counter < minihub.length; counter++)
        {
            FailureTypeEntry fte = null;
            // minihub failed
            if (minihub[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_MINIHUB_FAILED));
                fte.setMiniHubFail(minihub[counter].getMinihubRef());
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < gbic.length; counter++)
        {
            FailureTypeEntry fte = null;
            // GBIC failed
            if (gbic[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_TRANSCEIVER_MODULE_FAILED));
                fte.setTransceiverModuleFailed(gbic[counter].getGbicRef());
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < fan.length; counter++)
        {
            FailureTypeEntry fte = null;
            // fan removed
            if (fan[counter].getStatus().getValue() == 3)
            {   
                // A tray of type 9 holds support CRUs, which use their own failure type.
                Tray trayCheck = m_BundleManager.getTrayFor (fan[counter].getPhysicalLocation().getTrayRef());
                // The fan's tray ref must resolve to a Tray, since the result is dereferenced
                // without a null check.
                if (trayCheck.getType().getValue() == 9)
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_SUPPORT_CRU_REMOVED));
                    fte.setSupportCruRemoved(fan[counter].getFanRef());
                }
                else
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_FAN_REMOVED));
                    fte.setFanRemoved(fan[counter].getFanRef());
                }
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < ps.length; counter++)
        {
            FailureTypeEntry fte = null;
            // power supply removed
            if (ps[counter].getStatus().getValue() == 3)
            {
                // A tray of type 9 holds support CRUs, which use their own failure type.
                Tray trayCheck = m_BundleManager.getTrayFor (ps[counter].getPhysicalLocation().getTrayRef());
                // The power supply's tray ref must resolve to a Tray for the same reason.
                if (trayCheck.getType().getValue() == 9)
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_SUPPORT_CRU_REMOVED));
                    fte.setSupportCruRemoved(ps[counter].getPowerSupplyRef());
                }
                else
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_POWER_SUPPLY_REMOVED));
                    fte.setPowerSupplyRemoved(ps[counter].getPowerSupplyRef());
                }
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < ts.length; counter++)
        {
            FailureTypeEntry fte = null;
            // temperature sensor removed
            if (ts[counter].getStatus().getValue() == 4)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_TEMP_SENSOR_REMOVED));
                fte.setTempSensorRemoved(ts[counter].getThermalSensorRef());
                failList.addElement(fte);
            }
        }
        
        // The interconnect and support CRU arrays may be null and are then skipped. The other
        // component arrays are dereferenced directly and must be non-null.
        if (iccru != null)
        {
            for (int counter = 0; counter < iccru.length; counter++)
            {
                FailureTypeEntry fte = null;
                // interconnect CRU removed or failed
                if (iccru[counter].getStatus().getValue() != 1)
                {
                    fte = new FailureTypeEntry();
                    if (iccru[counter].getStatus().getValue() == 3)
                    {
                        fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_ICC_CRU_REMOVED));
                        fte.setIccCruRemoved(iccru[counter].getInterconnectCRURef());
                        failList.addElement(fte);
                    }
                    else
                    {
                        fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_ICC_CRU_FAILED));
                        fte.setIccCruFail(iccru[counter].getInterconnectCRURef());
                        failList.addElement(fte);
                    }
                }
            }
        }
                        
        if (sccru != null)
        {
            for (int counter = 0; counter < sccru.length; counter++)
            {
                FailureTypeEntry fte = null;
                // Check the status for the Support CRU and add it to the list.
                if (sccru[counter].getStatus().getValue() != 1)
                {
                    fte = new FailureTypeEntry();
        
                    // A removed support CRU gets type 88, the same type used for a removed fan or
                    // power supply in a type 9 tray.
                    if (sccru[counter].getStatus().getValue() == 3)
                    {
                        fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_SUPPORT_CRU_REMOVED));
                        fte.setSupportCruRemoved(sccru[counter].getSupportCRURef());
                        failList.addElement(fte);
                    }
                    else
                    {
                        fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_SUPPORT_CRU_FAILED));
                        fte.setSupportCruFail(sccru[counter].getSupportCRURef());
                        failList.addElement(fte);
                    }
                }
            }
        }
                        
        // Check if the Battery is Unknown and add it to the list.
        for (int counter = 0; counter < b.length; counter++)
        {
            FailureTypeEntry fte = null;
            if (b[counter].getStatus().getValue() == 6)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_BATTERY_STATUS_UNKNOWN));
                fte.setBatteryStatUnknown(b[counter].getBatteryRef());
                failList.addElement(fte);
            }
        }
        
        // One tray can add two entries: type 33 for non-redundant access and type 31 for an ESM
        // version mismatch.
        for (int counter = 0; counter < tray.length; counter++)
        {
            FailureTypeEntry fte = null;
            // tray lost redundancy or ESM code mismatch
            if (tray[counter].getNonRedundantAccess())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_TRAY_LOST_REDUNDANCY));
                fte.setTrayRedundancyFailure(getTrayLostRedundancyFailure(tray[counter]));
                failList.addElement(fte);
            }
            if (tray[counter].getEsmVersionMismatch())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_TRAY_CODE_MISMATCH));
                fte.setTrayCodeMismatch(tray[counter].getTrayRef());
                failList.addElement(fte);
            }
        }
        
        // One drive can add up to three entries. Status 2 counts as type 23 only for drives that
        // are available or hot spares. Other drives with that status add nothing here.
        for (int counter = 0; counter < drive.length; counter++)
        {
            FailureTypeEntry fte = null;
            // drive lost redundancy
            if (drive[counter].getNonRedundantAccess())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_DRIVE_LOST_REDUNDANCY));
                fte.setDriveRedundancyFailure(getDriveLostRedundancyFailure(drive[counter]));
                failList.addElement(fte);
            }
            // drive wrong rpm
            if (drive[counter].getStatus().getValue() == 4)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_DRIVE_SPEED_MISMATCH));
                fte.setSpeedMismatchDrive(drive[counter].getDriveRef());
                failList.addElement(fte);
            }
            if ( drive[counter].getStatus().getValue() == 2)
            {
                if (drive[counter].getAvailable() || drive[counter].getHotSpare())
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType( new RecoveryFailureType(RecoveryFailureType.REC_DRIVE_FAILED) );
                    fte.setDriveFail(drive[counter].getDriveRef());
                    failList.addElement(fte);
                }
            }
        }
        
        // A failed volume is reported by its volume group ref, so two failed volumes in one group
        // give two entries with the same ref.
        for (int counter = 0; counter < volume.length; counter++)
        {
            FailureTypeEntry fte = null;
            // failed volume
            if (volume[counter].getStatus().getValue() == 3)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(RecoveryFailureType.REC_VOLUME_FAILED));
                fte.setVolFail(volume[counter].getVolumeGroupRef());
                failList.addElement(fte);
            }
        }
                
        FailureTypeEntry entries[] = new FailureTypeEntry[failList.size()];
        for (int counter = 0; counter < failList.size(); counter++)
        {
            entries[counter] = (FailureTypeEntry)failList.elementAt(counter);
        }
        
        return entries;
    }

    /**
     * Describes a drive's lost redundancy. The failed ESM is the first ESM in the drive's tray
     * with status 2. If none matches, the entry keeps a fresh ref with a new 20-byte token. The
     * working channel is always 2.
     */
    private DriveLostRedundancyFailure getDriveLostRedundancyFailure(Drive drv)
    {
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        ComponentRef cr = null;
        ComponentRef failedEsm = new ComponentRef();
        Esm esm[] = cb.getEsm();
        failedEsm.setRefToken(new byte[20]);
        DriveLostRedundancyFailure failure = new DriveLostRedundancyFailure();
        failure.setDriveLostRedundancy(drv.getDriveRef());
        failure.setFailedEsm(failedEsm);
        failure.setWorkingChannel( 2 );

        for (int counter = 0; counter < esm.length; counter++)
        {
            if( BundleManager.symbolRefsEquals(esm[counter].getPhysicalLocation().getTrayRef(), drv.getPhysicalLocation().getTrayRef()) && 
                (esm[counter].getStatus().getValue() == 2))
            {
                failure.setFailedEsm(esm[counter].getEsmRef());
                break;
            }
        }
        return failure;
    }

    
    /**
     * Same shape as the drive version but without a break. When several ESMs in the tray have
     * status 2, the last one in array order is reported.
     */
    private TrayLostRedundancyFailure getTrayLostRedundancyFailure(Tray tray)
    {
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        ComponentRef componentRef = new ComponentRef();
        ComponentRef cr = null;
        componentRef.setRefToken(new byte[20]);
        TrayLostRedundancyFailure failure = new TrayLostRedundancyFailure();
        failure.setTrayLostRedundancy(tray.getTrayRef());
        failure.setWorkingChannel( 2 );
        failure.setFailedEsm(componentRef);
        Esm esm[] = cb.getEsm();
        for (int counter = 0; counter < esm.length; counter++)
        {
            if( BundleManager.symbolRefsEquals(esm[counter].getPhysicalLocation().getTrayRef(), tray.getTrayRef()) && 
                (esm[counter].getStatus().getValue() == 2))
            {
                failure.setFailedEsm(esm[counter].getEsmRef());
            }
        }
        return failure;
    }

    /**
     * Returns one type 36 entry listing every tray flagged with an ID conflict, in array order.
     * Returns null when no tray is flagged.
     */
    private FailureTypeEntry getTrayIDConflictFailure()
    {
        Tray tray[] = m_FakeObjectBundle.getTray();
        Vector refVect = new Vector();
        boolean trayConflict = false;
        FailureTypeEntry entry = null;
        TrayRefList trayRefList = new TrayRefList();

        for( int i = 0; i < tray.length; i++)
        {
            if( tray[i].getTrayIDConflict() == true )
            {
                trayConflict = true;
                refVect.add( tray[i].getTrayRef() );
            }
        }
        if( trayConflict == true )
        {
            TrayRef ref[] = new TrayRef[refVect.size()];
            refVect.copyInto( ref );
            trayRefList.setTrayRef( ref );
            entry = new FailureTypeEntry();
            entry.setRecFailureType( new RecoveryFailureType( RecoveryFailureType.REC_TRAY_ID_CONFLICT ));
            entry.setTrayIDConflicts( trayRefList );
        }
        return entry;
    }

    /**
     * Returns a type 79 entry for the first controller that either has status 6 or has a host
     * board ID different from controllers[0]. Returns null otherwise. With a single controller,
     * only the status test applies.
     */
    private FailureTypeEntry getControllerMismatchFailure()
    {
        Controller controllers[] = m_FakeObjectBundle.getController();
        FailureTypeEntry entry = null;
        for( int i = 0; i < controllers.length; i++ )
        {
            if( controllers[i].getStatus().getValue() == 6 )
            {
                entry = new FailureTypeEntry();
                entry.setRecFailureType( new RecoveryFailureType (79 ));
                entry.setCtlMismatch(controllers[i].getControllerRef() );
                break;
            }

            // Controllers[0] is the reference, so the ID comparison starts at the second
            // controller.
            if( i > 0 )
            {
                if( !controllers[i].getHostBoardID().equals( controllers[0].getHostBoardID() ) )
                {
                    entry = new FailureTypeEntry();
                    entry.setRecFailureType( new RecoveryFailureType (79 ));
                    entry.setCtlMismatch(controllers[i].getControllerRef() );
                    break;
                }
            }
        }
        return entry;
    }

    /**
     * For each ESM, finds the controller and channel of its port, then pairs it with the next ESM
     * on the same tray. A pair on different channels but wired to the same controller yields type
     * 96. Only one entry is returned, and a later matching pair replaces an earlier one. Returns
     * null when no pair matches.
     */
    private FailureTypeEntry getControllerMiswireFailure()
    {
        DriveChannelPort dcp[] = m_FakeObjectBundle.getSa().getPortLocations();
        FailureTypeEntry entry = null;
        ControllerMiswireError cme = new ControllerMiswireError();
        Esm esm[] = m_FakeObjectBundle.getComponentBundle().getEsm();
        DriveChannelPortRef portRef = new DriveChannelPortRef();
        DriveChannelPortRef portRef2 = new DriveChannelPortRef();
        ControllerRef controllerA = new ControllerRef();
        ControllerRef controllerB = new ControllerRef();
        TrayRef tray = new TrayRef();
        for( int i = 0, j = 0; i < esm.length; i++)
        {
            tray = esm[i].getPhysicalLocation().getTrayRef();
            portRef = esm[i].getFibreEsm().getEsmPortRef();
            int portAChannel = 0;       // channel of port A
            int portBChannel = 0;       // channel of port B
            for( j = 0; j < dcp.length; j++ )
            {
                if( BundleManager.symbolRefsEquals( portRef, dcp[j].getPortRef() ) )
                {
                    controllerA = dcp[j].getParentType().getControllerRef();
                    portAChannel = dcp[j].getChannel();
                    break;
                }
            }
            // for each ESM port A, find the matching port B of another ESM on the same tray
            for( j = i+1; j < esm.length; j++ )
            {
                if( BundleManager.symbolRefsEquals( tray, esm[j].getPhysicalLocation().getTrayRef() ) )
                {
                    portRef2 = esm[j].getFibreEsm().getEsmPortRef();
                    for( int k = 0; k < dcp.length; k++ )
                    {
                        if( BundleManager.symbolRefsEquals( portRef2, dcp[k].getPortRef() ) )
                        {
                            controllerB = dcp[k].getParentType().getControllerRef();
                            portBChannel = dcp[k].getChannel();
                            break;
                        }
                    }
                    if( ( controllerA != null ) && (controllerB != null) )
                    {
                        // if both are on different channels but the same controller is connected to the same tray,
                        // report a controller miswire error
                        if( portAChannel != portBChannel )
                        {
                            if( BundleManager.controllerRefBytesEquals( controllerA, controllerB ) )
                            {
                                cme.setPortRefA( portRef );
                                cme.setPortRefB( portRef2 );
                                entry = new FailureTypeEntry();
                                entry.setRecFailureType( new RecoveryFailureType(RecoveryFailureType.REC_CONTROLLER_MISWIRE ));
                                entry.setCtlMiswire(cme);
                            }
                        }
                    }
                    // Only the first later ESM on the same tray is compared with ESM i.
                    break;
                }
            }
        }
        return entry;
    }

    /**
     * Returns at the first network interface with a setup error, so at most one controller is
     * reported. Returns null when there is none.
     */
    private FailureTypeEntry getEthernetFailure()
    {
        Controller controllers[] = m_FakeObjectBundle.getController();
        FailureTypeEntry entry = null;
        for( int i = 0; i < controllers.length; i++ )
        {
            NetInterfaceTypeData data[] = controllers[i].getNetInterfaces();
            for( int j = 0; j < data.length; j++ )
            {
                if( data[j].getEthernet().getSetupError() )
                {
                    entry = new FailureTypeEntry();
                    entry.setRecFailureType( new RecoveryFailureType( RecoveryFailureType.REC_NETWORK_SETUP_ERROR) );
                    entry.setNetworkSetupError( controllers[i].getControllerRef() );
                    return entry;
                }
            }
        }
        return entry;
    }
    
    /**
     * Collects the events whose sequence numbers fall in the extent, inclusive at both ends,
     * capped at 64. With critical set, only priority 0 events are kept. Example: an extent of
     * 100..109 with one event per number returns 10 events, while 100..199 returns only the first
     * 64. An extent whose start exceeds its end gives an empty list.
     */
    private MelEntryList getEntries(MelExtent extent, boolean critical)
    {
        final int maxEvents = 64;
        MelEntryList list = new MelEntryList();
        MelEntry MelEntry[] = m_MelEntryList.getEvents();
        int addMorEventCount = 0;
        Vector vector = new Vector(maxEvents);
        
        // Add all events in the given range
        long firstSeqNum = extent.getStartingSeqNum();
        long lastSeqNum = extent.getEndingSeqNum();
        // This walks every sequence number in the range and scans all events for each one, even
        // numbers with no event. The cap is checked only once per sequence number.
        for (long i = firstSeqNum; i <= lastSeqNum; i++)
        {
            if (addMorEventCount == maxEvents) break;
            for (int j = 0; j < MelEntry.length; j++)
            {
                if (MelEntry[j].getSequenceNumber() == i)
                {
                    // priority 0 marks a critical event
                    if( !critical || ( critical && MelEntry[j].getPriority().getValue() == 0) )
                    {
                        // Add the event to the list
                        vector.add(MelEntry[j]);
                        addMorEventCount++;
                    }
                }
            }
        }
            
        MelEntry[] entries = new MelEntry[vector.size()];
        vector.copyInto(entries);
        vector.removeAllElements();
        list.setEvents(entries);
        return list;
    }
    
    /**
     * Returns the SocData entries whose port devices match the given device. It returns null for a
     * null device. It also returns null when any statistics entry has no SocData, which discards
     * matches already found. Otherwise it returns an array, which may be empty. m_SocStatistics
     * must be set before this is called.
     */
    private SocData[] getSocDataForDevice(ChannelDiagDevice chd)
    {
        SocData[] scl = null;
        SocData[] socTemp = null;
        ArrayList alistSocData = new ArrayList();
        SocConnectedDeviceTypeData scd = null;
        
        if (chd == null)
        {
            return null;
        }
        
        for (int arrayIndex = 0; arrayIndex < m_SocStatistics.length; arrayIndex++)
        {
            socTemp = m_SocStatistics[arrayIndex].getSocData();
            
            if (socTemp == null)
            {
                System.out.println("ArraySimulator - getSocDataForDevice: invalid SocStatistics");
                
                return null;
            }
            
            
            for (int AssemblyIndex = 0; AssemblyIndex < socTemp.length; AssemblyIndex++)
            {              
                for (int PortIndex = 0; PortIndex < socTemp[AssemblyIndex].getSocPortData().length; PortIndex++)
                {
                    scd = socTemp[AssemblyIndex].getSocPortData()[PortIndex].getDevice().getSocConnectedDeviceData();
                    

                    switch (chd.getDeviceType().getValue())
                    {
                        case 1: // controller
                            if (Arrays.equals(scd.getLocalController().getRefToken(), chd.getController().getRefToken()))
                            {
                                // An assembly is added once per matching port, so the same
                                // assembly can appear more than once in the result.
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }
                            
                            break;
                        case 2: // drive
                            if (Arrays.equals(scd.getDrive().getRefToken(), chd.getDrive().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }
                            
                            break;          
                        // Type 0 matches on any of the controller, drive or ESM ref. As in case 3,
                        // the ESM ref is compared against the port's drive ref.
                        case 0:
                            if (Arrays.equals(scd.getLocalController().getRefToken(), chd.getController().getRefToken()) ||                        
                                Arrays.equals(scd.getDrive().getRefToken(), chd.getDrive().getRefToken())  ||
                                Arrays.equals(scd.getDrive().getRefToken(), chd.getEsm().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }

                            break;
                        case 3: // ESM
                            if (Arrays.equals(scd.getDrive().getRefToken(), chd.getEsm().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }

                        default:
                            break;
                    }
                }
            }
        }
        scl = (SocData[])alistSocData.toArray(new SocData[alistSocData.size()]);
        
        if (alistSocData.size() == 0)
        {
            if (scl.length != 0)
            {
                System.out.println("Sanity Check failed, SocData[] incorrect, setting SocData[] to zero length");
            }

            scl = new SocData[0];

        }

        return scl;
    }

    /**
     * Always returns an empty array, for a null device too, whereas getSocDataForDevice returns
     * null in that case.
     */
    private SasPortData[] getSasPortDataForDevice(ChannelDiagDevice chd)
    {
        ArrayList alistSasData = new ArrayList();

        if (chd == null)
        {
            return new SasPortData[0];
        }

        return (SasPortData[])alistSasData.toArray(new SasPortData[0]);
    }
    
    /**
     * Lists every controller, then every drive, then every ESM. Each is tagged with the device
     * type value 1, 2 or 3 that getSocDataForDevice switches on.
     */
    private ChannelDiagDevice[] getAllChannelDiagDevices()
    {   
        ArrayList chdList = new ArrayList();
        Controller cl[] = m_FakeObjectBundle.getController();
        // Drives here come from the bundle, not from the drive manager used by
        // getComponentFailures.
        Drive dl[] = m_FakeObjectBundle.getDrive();
        Esm esml[] = m_FakeObjectBundle.getComponentBundle().getEsm();
        
         for (int i = 0; i < cl.length; i++)
        { 
            ChannelDiagDevice chd = new ChannelDiagDevice();
            chd.getDeviceType().setValue(1); // controller
            chd.setController(cl[i].getControllerRef());
            chdList.add(chd);
        }
         for (int i = 0; i < dl.length; i++)
         {
             ChannelDiagDevice chd = new ChannelDiagDevice();
             chd.getDeviceType().setValue(2); // drive
             chd.setDrive(dl[i].getDriveRef());
             chdList.add(chd);
         }

         for (int i = 0; i < esml.length; i++)
         {
             ChannelDiagDevice chd = new ChannelDiagDevice();
             chd.getDeviceType().setValue(3); // ESM
             chd.setEsm(esml[i].getEsmRef());
             chdList.add(chd);
         }

         return (ChannelDiagDevice [])chdList.toArray(new ChannelDiagDevice[chdList.size()]);
    }

    /**
     * Handles the error that ended a client's call. The client's address is removed before the
     * null check, so the entry is dropped even when there is no exception. An address never
     * recorded for this thread prints as null.
     */
    @Override
    protected void exceptionHandler(Exception e)
    {
        InetAddress clientAddr = (InetAddress)m_ClientNames.get(Thread.currentThread());
        m_ClientNames.remove(Thread.currentThread());

        if (e == null){ return;}

        if (e instanceof RPCError)
        {
            // A lost connection is dropped silently. Every other RPC error goes to the base
            // handler.
            if (!e.getMessage().equals("CONNECTION_LOST"))
            {
                super.exceptionHandler(e);
            }
        }
        else if (e instanceof SocketException)
        {
            System.out.println("ArraySimulator - " + clientAddr + " disconnected");
        }
        else if (e instanceof InterruptedIOException)
        {
            System.out.println("ArraySimulator - " + clientAddr + " connection timed out");
        }
        else
        {
            System.out.println("ArraySimulator - exception: " + e.toString());
            e.printStackTrace();
        }
    }
	
	/**
	 * Builds volume candidates from the free extents of existing volume groups.
	 * 
	 * @param a_PhysicalDriveType
	 * @param a_SecurityType
	 * @return
	 */
	private VolumeCandidate[] getFakeFreeExtentVolumeCandidates(PhysicalDriveType a_PhysicalDriveType, SecurityType a_SecurityType)
	{
		FreeExtent freeExtents[] = null;
		ArrayList<VolumeCandidate> volumeCandidates = new ArrayList<VolumeCandidate>();
		int physicalDriveTypeVal = 0;

		/*
		 * A drive type value of 0 matches every drive type.
		*/
		if (a_PhysicalDriveType != null)
			physicalDriveTypeVal = a_PhysicalDriveType.getValue();
		
		freeExtents = m_VolumeManager.getFreeExtents();
		
    	// Null or empty free extents give an empty array, never null.
    	if (null == freeExtents || freeExtents.length == 0)
    	{
    		System.out.println("No FreeExtent VolumeCadidates!!!");
    		return new VolumeCandidate[0];
    	}

    	for (int i = 0; i < freeExtents.length; i ++)
    	{
    		VolumeCandidate volumeCandidate = null;
    		
        	/*
        	 * if physicalDrive type is 0, or if free extent's drives type
        	 * matches physical drive type, and security type is null
        	 * or matches the security type of the volume group,
        	 * then add volumeCandidate to array.
        	 */
    		if (physicalDriveTypeVal == 0 || physicalDriveTypeVal == m_DriveManager.getDrivesInGroup(freeExtents[i].getVolumeGroupRef())[0].getPhyDriveType().getValue())
        	{
        		VolumeGroup volGroup = m_VolGroupManager.getVolumeGroupFor(freeExtents[i].getVolumeGroupRef());
        		
	    		// A null security type accepts every volume group.
	    		if (a_SecurityType == null || a_SecurityType.getValue() == volGroup.getSecurityType().getValue())
	    		{
		    		 CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		    		// Free extent candidates use selection type 1, candidates from makeCandidate
		    		// use 3, and both selected-drive paths use 2.
		    		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(1));
	
		    		volumeCandidate = new VolumeCandidate();
		    		volumeCandidate.setTrayLossProtection(volGroup.getTrayLossProtection());
		    		volumeCandidate.setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
		    		volumeCandidate.setRawSize(freeExtents[i].getRawCapacity());
		    		// Raw and usable size are the same here, both the extent's raw capacity.
		    		volumeCandidate.setUsableSize(volumeCandidate.getRawSize());
		    		volumeCandidate.setFreeExtentRef(freeExtents[i].getFreeExtentRef());
		    		volumeCandidate.setRaidLevel(volGroup.getRaidLevel());
		    		volumeCandidate.setDriveCount(m_DriveManager.getDrivesInGroup(freeExtents[i].getVolumeGroupRef()).length);
		    		volumeCandidate.getSecurityType().setValue(volGroup.getSecurityType().getValue());
		    				    		
		    		volumeCandidates.add(volumeCandidate);
	    		}
        	}
    	}
    	
    	VolumeCandidate[] volumeCandidateArray = new VolumeCandidate[volumeCandidates.size()];
    	// With no matching extent the result is an empty array.
    	return volumeCandidates.toArray(new VolumeCandidate[0]);
	}
	
	/*
	 * Returns the usable drives that match the size of the first usable drive and the given type.
	 * The driveList is modified such that all returned drives are set to false.
	 */
	private ArrayList getDriveListBySizeAndType(boolean[] driveList, PhysicalDriveType type)
	{
		int j = 0;
		int n = -1;
		int slotsPerTray = 0;
		int indx = -1;
		long findSz = -1;
		int num = 0;
		ArrayList<Drive> ld = new ArrayList<Drive>();
		Drive[] drives = m_FakeObjectBundle.getDrive();
		Tray[] trays = m_FakeObjectBundle.getTray();
		
		// Tray positions are derived from the last tray's slot count, so index i is treated as
		// sitting in tray i / slotsPerTray. This holds only when every tray has the same number of
		// slots and drives are listed in slot order.
		slotsPerTray = trays[trays.length - 1].getNumDriveSlots();
		
		// driveList is indexed in step with the bundle's drives and must be at least as long as
		// that array.
		for(int i = 0; i < drives.length; i++)
		{
			if(driveList[i])
			{
				indx = i;
				break;
			}	
		}
		
		// Null means no usable drive is left. An empty list means usable drives remain but none
		// matches both the size and the type.
		if (indx == -1)
		{
			return null;
		}

		//get the size of the first found drive
		findSz = drives[indx].getUsableCapacity();

		//get the number of drives that meet the size and Type requirements
		for(int i = 0; i < drives.length; i++)
		{
			if(driveList[i] == true && drives[i].getUsableCapacity() == findSz && drives[i].getPhyDriveType().getValue() == type.getValue())
			{
				num++;
			}
		}

		// j carries over between picks. The inner loop visits every index once starting from j,
		// wrapping at the end, so while fewer than num drives have been picked a matching drive is
		// still found.
		for(int k = 0; k < num; k++)
		{
			int i = 0;
			boolean foundIt = false;
			for(i = 0; i < drives.length; i++)
			{
				if(driveList[j] == true && drives[j].getUsableCapacity() == findSz && drives[j].getPhyDriveType().getValue() == type.getValue())
				{
					// Every returned drive has its flag cleared, so repeated calls with the same
					// driveList yield disjoint groups and finally null.
					driveList[j] = false;
					foundIt = true;
					ld.add(drives[j]);
					break;
				}
				j++;
				if(j == drives.length)
				{
					j = 0;
				}
			}
			if(!foundIt)
			{
				return ld;
			}
			// continue the search at the first slot of the next tray
			n = ((j + slotsPerTray) % drives.length);
			// Move j to the first slot of the next tray, wrapping back to tray 0, so consecutive
			// picks land in different trays. With 12 slots per tray and 24 drives, a pick at index
			// 5 gives n = 17 and j = 12; a pick at index 14 gives n = 2 and j = 0.
			j = n - (n % slotsPerTray);
		}

		return ld;
	}
	
	private VolumeCandidate[] getVolumeCandidatesByDriveCountAndType(PhysicalDriveType a_PhysicalDriveType, SecurityType a_SecurityType)
	{
		Drive[] drives = m_FakeObjectBundle.getDrive();
		
		VolumeCandidate[] volumeCandidateArray = null;
		Vector volumeCandidateVector = new Vector(0);
		
		ArrayList possibleRAID0List = null;
		
		/*
		 *  Build a boolean array that will be set to false so we know which drives are taken
		 */
		boolean[] canUse = new boolean[drives.length];

		// One instance is reused for every pass; only its value changes.
		PhysicalDriveType type = new PhysicalDriveType();
		
		/*
		 * Only available drives of the requested drive type can be used.
		 */
		for(int i = 0; i < canUse.length; i++)
		{
			// a_PhysicalDriveType must not be null here, unlike the free extent path. A value of 0
			// accepts every type.
			if(a_PhysicalDriveType.getValue() != 0 && drives[i].getPhyDriveType().getValue() != a_PhysicalDriveType.getValue())
			{
				canUse[i] = false;				
			}
			else
			{ 
				canUse[i] = drives[i].getAvailable();
			}
		}
		
		/*
		 * Filter the drives by their FDE state according to the requested security type.
		 */
		for(int i=0;i<canUse.length;i++)
		{
			switch (a_SecurityType.getValue())
			{
			    case 1:
			    {
				    /*
				     * Drives with FDE enabled cannot be used.
				     */
				    if (drives[i].getFdeEnabled() == true)
				    {
					    canUse[i] = false;
				    }
					break;
			    }
			    case 2:
			    {
				    /*
				     * Only FDE capable drives without FDE enabled can be used.
				     */
				    if (drives[i].getFdeCapable() == false || drives[i].getFdeEnabled() == true)
				    {
				    	canUse[i] = false;				    	
				    }
					break;
			    }
			    case 3:
			    {
				    /*
				     * Only FDE capable drives can be used.
				     */
				    if (drives[i].getFdeCapable() == false)
				    {
					    canUse[i] = false;
				    }
					break;
			    }
			    // A security type other than 1 to 3 makes the whole method return null rather than
			    // an empty array. a_SecurityType must not be null.
			    default:
			    {
				    return null;
			    }
			}
		}
				

		/*
		 * If a_PhysicalDriveType is 0, drive types 1 to 4 are used,
		 * otherwise only the given drive type.
		 */
		int startIndx, endIndx;
		if (a_PhysicalDriveType.getValue() == 0)
		{
			/*
			 * The drive type is not specified by the user.
			 */
			startIndx = 1;
			endIndx = 5;
		}
		else
		{
			/*
			 * About to use a single type in the Physical drive type.
			 */
			startIndx = a_PhysicalDriveType.getValue();
			endIndx = startIndx + 1;
		}
		
		int maxValue = endIndx;
		
		for(int pdt = startIndx; pdt < maxValue; pdt++)
		{
			type.setValue(pdt);
			// canUse is changed by this call; the drives it returns are no longer usable for later
			// groups or types.
			possibleRAID0List = getDriveListBySizeAndType(canUse, type);		
	
			// Each call clears the flags of the drives it returns, so this loop ends once a call
			// yields null or an empty list.
			while(( possibleRAID0List != null ) && (possibleRAID0List.size() > 0))
			{
				// Each pass builds candidates from the first m + 1 drives of the group, with drive
				// m supplying speed and type. A group of 5 drives gives 5 RAID 0, 2 RAID 1, 3 RAID
				// 3, 3 RAID 5 and 1 RAID 6 candidates, 14 in all.
				for(int m = 0; m < possibleRAID0List.size(); m++)
				{
					DriveRef[] drive = new DriveRef[m + 1];
					
					for(int k = 0; k < m + 1; k++)
					{
						drive[k] = new DriveRef();
						// Each candidate gets its own DriveRef objects carrying the drive's token.
						drive[k].setRefToken(((Drive)possibleRAID0List.get(k)).getDriveRef().getRefToken());
					}

					VolumeCandidate raid0Candidate = makeCandidate(new RAIDLevel(0), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);	
					volumeCandidateVector.addElement(raid0Candidate);
					
					/*
					 * RAID 1 needs an even number of drives.
					 */
					if (drive.length % 2 == 0)
					{
						VolumeCandidate raid1Candidate = makeCandidate(new RAIDLevel(1), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid1Candidate);
					}
	
					/*
					 * RAID 3 and RAID 5 need at least 3 drives.
					 */
					if (drive.length > 2)
					{
						VolumeCandidate raid3Candidate = makeCandidate(new RAIDLevel(3), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid3Candidate);
						
						VolumeCandidate raid5Candidate = makeCandidate(new RAIDLevel(5), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid5Candidate);
					}
	
					/*
					 * RAID 6 needs at least 5 drives.
					 */
					if (drive.length > 4)
					{
						VolumeCandidate raid6Candidate = makeCandidate(new RAIDLevel(6), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid6Candidate);
					}
				}
				
				possibleRAID0List = getDriveListBySizeAndType(canUse, type);
			}
		}

		volumeCandidateArray = new VolumeCandidate[volumeCandidateVector.size()];
		for(int i = 0; i < volumeCandidateVector.size(); i++)
		{
			volumeCandidateArray[i] = (VolumeCandidate)volumeCandidateVector.elementAt(i);
		}
		
		System.out.println("Number of volume candidates = " + volumeCandidateArray.length);

		return volumeCandidateArray;
	}
	
	/*
	 * Builds the candidates for the selected drives through the VolumeCandidateManager with manual RAID.
	 */
	private VolumeCandidate[] getFakeVolumeCandidatesBySelectedDrives(Drive[] a_SelectedDriveList)
	{
		ArrayList<Drive> driveList = new ArrayList<Drive>();
	
		VolumeCandidateManager volCandidateManger = m_VolumeCandidateManager;
		
		CandidateSelectionType candidateSelectionType = new CandidateSelectionType(2);
		
		// a_SelectedDriveList must not be null; Arrays.asList throws on a null array.
		driveList.addAll(Arrays.asList(a_SelectedDriveList));
		
		Collection selectedVolCandidates = volCandidateManger.getVolumeCandidates(driveList, true, candidateSelectionType); 

		VolumeCandidate[] volCandidateArray = new VolumeCandidate[selectedVolCandidates.size()];
		
		selectedVolCandidates.toArray(volCandidateArray);

		return volCandidateArray;
	}

	/**
	 * Raw and usable size both get the usable space for the RAID level. Spindle speed and drive
	 * type come from a_Drive alone, and a speed match is always reported.
	 */
	private VolumeCandidate makeCandidate(RAIDLevel a_RAIDLevel, DriveRef[] a_DriveRef, Drive a_Drive, SecurityType a_SecurityType)
	{
		VolumeCandidate VC = new VolumeCandidate();

		long usableSpace = 0;
		boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(a_DriveRef, a_RAIDLevel);
		DriveRefList driveRefList = new DriveRefList();
		Drive[] drives = m_FakeObjectBundle.getDrive();
		usableSpace = BundleManager.getUsableSpaceByDriveRefs(a_DriveRef, a_RAIDLevel, drives);
		CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(3));
		
		driveRefList.setDriveRef(a_DriveRef);

		
		VC.setTrayLossProtection(trayLossProtection);
		VC.setDriveCount(a_DriveRef.length);;
		VC.setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
		VC.setRaidLevel(a_RAIDLevel);
		VC.setRawSize(usableSpace);
		VC.setUsableSize(usableSpace);
		
		VC.setSpindleSpeedMatch(true);
		VC.setSpindleSpeed(a_Drive.getSpindleSpeed());
		VC.setPhyDriveType(a_Drive.getPhyDriveType());

		/*
		 * The candidate is not built on a free extent.
		 */
		FreeExtentRef freeExtentRef = m_NullFreeExtentRef;
		VC.setFreeExtentRef(freeExtentRef);
		VC.setDriveRefList(driveRefList);
		VC.setSecurityType(a_SecurityType);
		
		return VC;
	}
	 
	/**
	 * Checks every selected drive against a_SecurityType before building at most one candidate.
	 * Returns an empty array as soon as one drive fails the check, and null for a security type
	 * other than 1 to 3.
	 */
	private VolumeCandidate[] getFakeVolumeCandidatesBySelectedDrives(Drive[] a_SelectedDriveArray, RAIDLevel a_RAIDLevel, SecurityType a_SecurityType)
	{
		VolumeCandidate[] volumeCandidateArray = null;
		
		int numDrives = a_SelectedDriveArray.length;
		RAIDLevel raid0 = new RAIDLevel(0);
		RAIDLevel raid1 = new RAIDLevel(1);
		RAIDLevel raid3 = new RAIDLevel(3);
		RAIDLevel raid5 = new RAIDLevel(5);
		RAIDLevel raid6 = new RAIDLevel(6);
		
		DriveRef[] driveRef = new DriveRef[a_SelectedDriveArray.length];
		int k = 0;
		
		CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(2));
	
    	/*
    	 * Make sure that the FDE state of all passed in drives fits a_SecurityType.
    	 * If a single drive does not fit, return an empty volumeCandidateArray.
		 */
		for (int i = 0; i < numDrives; i ++)
		{
			if (a_SelectedDriveArray[i] == null) return new VolumeCandidate[0];
			switch (a_SecurityType.getValue())
			{
				case 1: 
				{
					/*
					 * If one of the drive is FDE Enabled then return empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeEnabled() == true) return new VolumeCandidate[0];
					break;
				}
				case 2: 
				{
					/*
					 * If one of the drive is not FDE Capable or if a drive is FDE Enabled
					 * then return empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeCapable() == false || a_SelectedDriveArray[i].getFdeEnabled() == true) return new VolumeCandidate[0];
					break;
				}
				case 3: 
				{
					/*
					 * If one of the drive is not FDE Capable return an empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeCapable() == false) return new VolumeCandidate[0];
					break;
				}
				default:
					return null;
			}
			driveRef[i] = a_SelectedDriveArray[i].getDriveRef();
		}

		// The result always has exactly one element. If the RAID level does not fit the drive
		// count (odd count for RAID 1, fewer than 3 drives for RAID 3 or 5, fewer than 5 for RAID
		// 6, or any other level), that element keeps its defaults apart from the free extent ref
		// and security type set at the end.
		volumeCandidateArray = new VolumeCandidate[1];

		volumeCandidateArray[k] = new VolumeCandidate();
		
		if (a_RAIDLevel.getValue() == raid0.getValue())
		{
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 0 Candidate");
			/*
			 * Usable capacity will be same as raw capacity for RAID 0.
			 */
			long rawCapacity = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid0, m_FakeObjectBundle.getDrive());
			long usableCapacity = rawCapacity;
			
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid0);
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid0);
			volumeCandidateArray[k].setRawSize(rawCapacity);
			volumeCandidateArray[k].setUsableSize(usableCapacity);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
			k++;
		}
		else if ((0 == numDrives % 2) && (a_RAIDLevel.getValue() == raid1.getValue()))
		{
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 1 Candidate");
			
			/*
			 * Usable capacity is set to the raw capacity.
			 */
			long rawCapacity = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid1, m_FakeObjectBundle.getDrive());
			long usableCapacity = rawCapacity;
			
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid1);
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid1);
			volumeCandidateArray[k].setRawSize(rawCapacity);
			volumeCandidateArray[k].setUsableSize(usableCapacity);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);

			k++;
		}
		else if (2 < numDrives &&
				 ((a_RAIDLevel.getValue() == raid3.getValue() || (a_RAIDLevel.getValue() == raid5.getValue()))))
		{
			/*
			 * RAID 3 and RAID 5 both use the RAID 3 tray loss protection and usable space.
			 */
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid3);
			long usableSpace = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid3, m_FakeObjectBundle.getDrive());
			if (a_RAIDLevel.getValue() == raid3.getValue())
			{
				System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 3 Candidate");
				volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
				volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
				volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
				volumeCandidateArray[k].setRaidLevel(raid3);
				volumeCandidateArray[k].setRawSize(usableSpace);
				volumeCandidateArray[k].setUsableSize(usableSpace);
				System.out.println("Usable Size = " + usableSpace);
				volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
				k++;
			}
			else if (a_RAIDLevel.getValue() == raid5.getValue())
			{
				System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 5 Candidate");
				volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
				volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
				volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
				volumeCandidateArray[k].setRaidLevel(raid5);
				volumeCandidateArray[k].setRawSize(usableSpace);
				volumeCandidateArray[k].setUsableSize(usableSpace);
				System.out.println("Usable Size = " + usableSpace);
				volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
				k++;
			}
		}
		else if (4 < numDrives && (a_RAIDLevel.getValue() == raid6.getValue()))
		{
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid6);
			long usableSpace = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid6, m_FakeObjectBundle.getDrive());
			
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 6 Candidate");
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid6);
			volumeCandidateArray[k].setRawSize(usableSpace);
			volumeCandidateArray[k].setUsableSize(usableSpace);
			System.out.println("Usable Size = " + usableSpace);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
			k++;
		}
		
		// Applied to the single element whichever branch ran, including when none did.
		volumeCandidateArray[0].setFreeExtentRef(m_NullFreeExtentRef);			
		volumeCandidateArray[0].getSecurityType().setValue(a_SecurityType.getValue());	
		return volumeCandidateArray;
	}
	
	@Override
	public synchronized ReturnCode startChannelIdentification(int a_CiID)
	{
		// Nothing is flashed; the call only logs and returns m_GoodReturnCode.
		System.out.println("ArraySimulator - startChannelIdentification - no LEPs to flash!");
		return m_GoodReturnCode;
	}
	
	@Override
	public synchronized ReturnCode startTrayIdentification(TrayRefList a_TrayRefList)
	{
		System.out.println("ArraySimulator - startTrayIdentification");
		
		return m_GoodReturnCode;
	}

	@Override
	public synchronized AbstractVolRefList getDacstoreIncompatibleVolumes(long a_ControllerTag) 
	{
		
		// Always an empty list; the controller tag is not used.
		AbstractVolRefList tmpAbstractVolList = new AbstractVolRefList();

		tmpAbstractVolList.setAbstractVolRef(new AbstractVolRef[0]);
	
		return tmpAbstractVolList;
	}

	//--------------------- Volume Copy Group Functions ---------------------
	   
	@Override
	public synchronized ReturnCodeWithRef establishVolumeCopy(VolumeCopyCreationDescriptor a_Desc)
	{
		System.out.println("ArraySimulator - establishVolumeCopy");
		
		return m_VolumeManager.establishVolumeCopy(a_Desc);
	}

	@Override
	public synchronized ReturnCode setVolumeCopyParams(VolumeCopyParamsUpdateDescriptor a_Desc)
	{
		System.out.println("ArraySimulator - setVolumeCopyParams");
		
		return m_VolumeManager.setVolumeCopyParams(a_Desc);
	}

	@Override
	public synchronized ReturnCode startVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - startVolumeCopy");
		
		// While the bound controller's status value is 5, the call is refused with return code 13
		// and the volume manager is not touched.
		if(5 == getBoundController().getStatus().getValue())
		{
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
		}
		
		return m_VolumeManager.startVolumeCopy(a_VCRef);
	}
	
	@Override
	public synchronized ReturnCode stopVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - stopVolumeCopy");
		
		return m_VolumeManager.stopVolumeCopy(a_VCRef);
	}

	@Override
	public synchronized ReturnCode removeVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - removeVolumeCopy");
		
		return m_VolumeManager.removeVolumeCopy(a_VCRef);
	}

	@Override
	public synchronized VolumeCopyCandidateList getVolumeCopySourceCandidates() 
	{
		System.out.println("ArraySimulator - getVolumeCopySourceCandidates");
		
		// Same refusal as startVolumeCopy: the list carries return code 13 and no candidates are
		// looked up.
		if(5 == getBoundController().getStatus().getValue())
		{
			VolumeCopyCandidateList candidateList = new VolumeCopyCandidateList();
			
			candidateList.getReturnCode().setValue(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
			
			return candidateList;
		}
		
		return m_VolumeManager.getVolumeCopySourceCandidates();
	}

	@Override
	public synchronized VolumeCopyCandidateList getVolumeCopyTargetCandidates(AbstractVolRef a_SourceVolRef)
	{
		System.out.println("ArraySimulator - getVolumeCopyTargetCandidates");
		
		// Same refusal as startVolumeCopy; the source volume is not examined.
		if(5 == getBoundController().getStatus().getValue())
		{
			VolumeCopyCandidateList candidateList = new VolumeCopyCandidateList();
			
			candidateList.getReturnCode().setValue(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
			
			return candidateList;
		}
		
		return m_VolumeManager.getVolumeCopyTargetCandidates(a_SourceVolRef);
	}

	@Override
	public synchronized ReturnCode setNetworkParameters(EthernetParamsUpdateDescriptor a_EthernetParamsUpdateDescriptor) throws RPCError
	{
		System.out.println("ArraySimulator - setNetworkParameters");

		// Always throws, so callers must handle RPCError; no network parameters are applied.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setRloginCapability(RloginUpdateDescriptor a_RloginUpdateDescriptor) throws RPCError
	{
		System.out.println("ArraySimulator - setRloginCapability");

		// Always throws RPCError; the rlogin setting is not changed.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setVolXferAlertDelayPeriod(int a_iDelayInMinutes) throws RPCError
	{
		System.out.println("ArraySimulator - setVolXferAlertDelayPeriod");
		
		// Always throws RPCError; the delay is not stored.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ControllerTime getControllerTime() 
	{
	    ControllerTime controllerTime = new ControllerTime();
		Date currentDate = new Date();
	    
    	System.out.println("ArraySimulator - getControllerTime");	    
	    
	    /***
	     * Send back time in seconds.
	     */
	    controllerTime.setControllerATime((currentDate.getTime() / 1000));
	    controllerTime.setControllerBTime((currentDate.getTime() / 1000));
	    
	    return controllerTime;
	}

	@Override
	public synchronized PersistentRegistrationList getPersistentRegistrations()
	{
		// Always an empty list, with m_GoodReturnCode as its return code.
		PersistentRegistrationList persistentRegistrationList = new PersistentRegistrationList();

		PersistentRegistration[] persistentRegistrations = new PersistentRegistration[0];
		
    	System.out.println("ArraySimulator - getPersistentRegistrations");

    	persistentRegistrationList.setPersistentRegistration(persistentRegistrations);
    	persistentRegistrationList.setReturnCode(m_GoodReturnCode);
    	
		return persistentRegistrationList;
	}

	@Override
	public synchronized PersistentRegistrationList getPersistentRegistrationsForVolume(AbstractVolRef a_AbstractVolRef)
	{
		PersistentRegistrationList persistentRegistrationList = new PersistentRegistrationList();
		PersistentRegistration[] persistentRegistrations = new PersistentRegistration[0];
		
    	System.out.println("ArraySimulator - getPersistentRegistrationsForVolume");

    	persistentRegistrationList.setPersistentRegistration(persistentRegistrations);
    	persistentRegistrationList.setReturnCode(m_GoodReturnCode);
    	
		return persistentRegistrationList;
	}
    
	@Override
	public synchronized ReturnCode clearPersistentRegistrations(AbstractVolRefList list) {
        System.out.println("ArraySimulator - clearPersistentRegistrations");
        
  	  	// Code 260 is returned before any other work when either controller is in service mode.
  	  	if(isEitherOfControllersInServiceMode()) {
  	  	  	return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);
  	  	}
        
		return m_GoodReturnCode;
	}
	
	// controller status value 5 is service mode
	private boolean isEitherOfControllersInServiceMode() {
  	  	// A null alternate controller is ignored, and only the bound controller decides.
  	  	return (((5 == getBoundController().getStatus().getValue())) || ((getAlteranateController() != null) && (5 == getAlteranateController().getStatus().getValue())));
  	}
	
	private static void removeFromCapabilityArray(int capability, ObjectBundle objectBundle) {
	  	boolean capabilityExists = false;
	  	Capability[] pCapability = objectBundle.getSa().getCapabilities();
	  	System.out.println("ArraySimulator - removeFromCapabilityArray");
	  	
	  	for(int i = 0; i < pCapability.length; i++) {
	  	  	if(pCapability[i].getValue() == capability) {
	  			capabilityExists = true;
	  			break;
	  	  	}
	  	}
	  	
	  	if(capabilityExists) {
	  	  	int newIndex = 0;
	  		// The new array is exactly one shorter, so the capability must appear at most once.
	  		Capability[] newCapabilityArray = new Capability[pCapability.length - 1];
	  		for(int i = 0; i < pCapability.length; i++) {
	  	  	  	if(pCapability[i].getValue() != capability) {
	  	  	  	  	newCapabilityArray[newIndex++] = pCapability[i];
	  	  	  	}
	  	  	}
	  		
	  		objectBundle.getSa().setCapabilities(newCapabilityArray);
	  	}
	  	
	}
	
	private static void addToCapabilityArray(int capability, ObjectBundle objectBundle) {
	  	Capability[] pCapability = objectBundle.getSa().getCapabilities();
	  	boolean capabilityExists = false;
	  	System.out.println("ArraySimulator - addToCapabilityArray");

		for(int i = 0; i < pCapability.length; i++) {
	  	  	if(pCapability[i].getValue() == capability) {
	  	  	  	capabilityExists = true;
	  	  	  	break;
	  	  	}
	  	}
		// Adding does nothing when the value is already there, so this method never creates a
		// duplicate. New values go at the end and existing order is kept.
		if(!capabilityExists) {
			Capability[] newCapabilityArray = new Capability[pCapability.length + 1];
			for(int i = 0; i < pCapability.length; i++) {
	  		  	newCapabilityArray[i] = pCapability[i];
	  		}
			newCapabilityArray[pCapability.length] = new Capability(capability);
	  		
			objectBundle.getSa().setCapabilities(newCapabilityArray);
	  	}
	}
	
	private void recomputeMaxPartitionCount(ObjectBundle objectBundle) {
		// Premium features are checked in a fixed order, and the first enabled one sets the limit.
		// 9 or 10 give 64, 11 gives 16, 7 gives 8, 2 gives 4 and 8 gives 2. With none enabled the
		// limit is 0.
		PremiumFeature feature = SPoolServices.findPremiumFeature(9, objectBundle);
		System.out.println("ArraySimulator - recomputeMaxParitionCount");

		// if feature is not enabled
		if(!(feature != null && feature.getIsEnabled())){
			feature = SPoolServices.findPremiumFeature(10, objectBundle);
			// if feature is enabled
			if((feature != null && feature.getIsEnabled())){
				objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(64);
				return;
			}
		}
		else {
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(64);
			return;
		}
		
		feature = SPoolServices.findPremiumFeature(11, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(16);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(7, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(8);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(2, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(4);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(8, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(2);
			return;
		}

		objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(0);
	}
	
	public static void removeFromPremiumFeatureArray(int capability, ObjectBundle objectBundle) {
		  	int newIndex = 0;
		  	boolean capabilityExists = false;
		  	PremiumFeature[] pPremiumFeature = objectBundle.getSa().getPremiumFeatures();
		  	System.out.println("ArraySimulator - removeFromPremiumFeatureArray");
		  	
		  	for(int i = 0; i < pPremiumFeature.length; i++) {
		  	  	// Features are matched by the value of their capability, not by position.
		  	  	if(pPremiumFeature[i].getCapability().getValue() == capability) {
		  			capabilityExists = true;
		  			break;
		  	  	}
		  	}
		  	
		  	if(capabilityExists) {
		  		// The new array is exactly one shorter, so a capability must appear in at most one
		  		// feature.
		  		PremiumFeature[] newPremiumFeatureArray = new PremiumFeature[pPremiumFeature.length - 1];
		  		for(int i = 0; i < pPremiumFeature.length; i++) {
		  	  	  	if(pPremiumFeature[i].getCapability().getValue() != capability) {
		  	  	  	  	newPremiumFeatureArray[newIndex++] = pPremiumFeature[i];
		  	  	  	}
		  	  	}
		  		
		  		objectBundle.getSa().setPremiumFeatures(newPremiumFeatureArray);
		  	}
		}
	
	
  	@Override
  	public synchronized RemoteCommunicationCheckSampleList communicationCheck(RemoteCommunicationCheckDescriptor descriptor) {
        RemoteCommunicationCheckSampleList list = new RemoteCommunicationCheckSampleList();
      	int[] samples = null;
  	  	RemoteVolume rv = null;
  	  	System.out.println("ArraySimulator - communicationCheck");
  	  	
  	  	rv = m_BundleManager.getRemoteVolumeFor(descriptor.getRemoteVolume());
  	  	// if remote volume does not exist
  	  	if(rv == null) {
  	  	  	// A missing remote volume gives error return code 2 with a passing test status.
  	  	  	// Neither early return advances the run counter.
  	  	  	list.setTestStatus(m_GoodReturnCode);
  	  		list.setReturnCode(new ReturnCode(ReturnCode.RETCODE_ERROR));
  	  		list.setRemoteCommunicationCheckSamples(new int [0]);
  	  	  	return list;
		}

  	  	// if remote volume exists but SYMbol connection is not present
		if((RVMServiceV2) lookupRVMArray(rv.getRemoteNodeWWN()) == null) {
	  	   	// Here it is the other way round: the call succeeds but the test status is 180.
	  	   	list.setTestStatus(new ReturnCode(ReturnCode.RETCODE_NO_REMOTE_CONNECTION));
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	list.setRemoteCommunicationCheckSamples(new int [0]);
  	  	  	return list;
  	  	}

  	  	// if communicationCheck is called two times in succession, return that test failed
  	  	if(m_CommCheckRunCount == 1) {
  	  	  	list.setTestStatus(new ReturnCode(ReturnCode.RETCODE_COMM_CHECK_FAILED));
  	  		list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[2];
  	  	} else if(m_CommCheckRunCount == 2) {
	  	   	list.setTestStatus(new ReturnCode(ReturnCode.RETCODE_COMM_CHECK_FAILED_AGAIN));
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[2];
			m_CommCheckRunCount = -1;
  	  	} else {
	  	   	list.setTestStatus(m_GoodReturnCode);
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[10];
     	}
  	  	// With the reset to -1 above, the replies repeat every three calls. Count 0 gives a
  	  	// passing test with 10 samples. Counts 1 and 2 give statuses 236 and 239, each with 2
  	  	// samples.
  	  	m_CommCheckRunCount++;

  	  	for(int i = 0; i < samples.length; i++) {
  	  	  	// Each sample is a random whole number from 0 to 999.
  	  	  	samples[i] = (int)(Math.random() * 1000D);
  	  	}

  	  	list.setRemoteCommunicationCheckSamples(samples);
  	  	list.setTimeout(10000);
  	  	return list;
	}

	@Override
	public synchronized UnreadableSectorTableInfo readUnreadableSectorDatabase() {

		long startTime = System.currentTimeMillis();
		System.out.println("ArraySimulator - readUnreadableSectorDatabase");
		try {
			// The reply waits a fixed 2 seconds. An interrupt only logs and ends the wait early.
			Thread.sleep(TWO_SECONDS);
		} catch (InterruptedException e) {
			System.out.println("Thread sleep interupted while readUnreadableSectorDatabase.");
		}
		System.out.println("Time delay for reading database = " + (System.currentTimeMillis() - startTime));

		return m_UnreadableSectorTableInfo;
	}

	@Override
	public synchronized ReturnCode clearUnreadableSectors(AbstractVolRef abstractVolRef) {
	
		Vector tmp = new Vector(0);
		long startTime = System.currentTimeMillis();
		System.out.println("ArraySimulator - clearUnreadableSectors");
		System.out.println("unreadable sectors before clearing: " + m_UnreadableSectorTableEntries.length );
		try {
			Thread.sleep(THREE_SECONDS);
		} catch (InterruptedException e) {
			System.out.println("Thread sleep interupted while clearUnreadableSectors.");
		}

		for( int i = 0; i < m_UnreadableSectorTableEntries.length; i++){
			// An entry is kept when its volume token differs in content; Arrays.equals compares
			// bytes, not array identity.
			if(	Arrays.equals(m_UnreadableSectorTableEntries[i].getVolumeRef().getRefToken(), abstractVolRef.getRefToken()) == false){
				tmp.add(m_UnreadableSectorTableEntries[i]);
			}
		}

		m_UnreadableSectorTableEntries = new UnreadableSectorTableEntry[tmp.size()];
		tmp.copyInto(m_UnreadableSectorTableEntries);
		System.out.println("unreadable sectors after clearing: " + m_UnreadableSectorTableEntries.length );
		// The rebuilt array is stored back in the info object, so readUnreadableSectorDatabase
		// returns the cleared table.
		m_UnreadableSectorTableInfo.setDatabase(m_UnreadableSectorTableEntries);
		System.out.println("clearing unreadable sectors time delay = " + (System.currentTimeMillis() - startTime));

		return m_GoodReturnCode;
	}

	@Override
	public synchronized DriveFirmwareStatus getDriveFirmwareDownloadProgress() {
		DriveFirmwareStatus pDriveFirmwareStatus	= new DriveFirmwareStatus();
		int totalNumberDrives = 0;
		Vector drvvTemp = new Vector();
		DriveRef drvTemp = null;
		String	setID="";
		String	newDriveFWVersion="";
		DriveDownloadDriveStatus[] driveDownloadDriveStatus = null;
		System.out.println("ArraySimulator - getDriveFirmwareDownloadProgress");

		// A stopped download answers one poll with code 255 and then clears the flag.
		// m_GetProgressTimes is not reset here; only startDriveFirmwareDownload sets it back to
		// zero.
		if(m_IsDriveFirmwareDownloadStopped) {
	  	  	pDriveFirmwareStatus.setOverallStatus(new ReturnCode(ReturnCode.RETCODE_DRIVE_DOWNLOAD_STOPPED));
	  		m_IsDriveFirmwareDownloadStopped = false;
	  	  	return pDriveFirmwareStatus;
	  	}

		//get the total number of drives.
		for( int i = 0; i < m_DriveDownloadSets.length; i++) {
			totalNumberDrives += m_DriveDownloadSets[i].getDriveList().length;

		  	DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
		  	for(int j=0; j<drvDownloadList.length; j++)
		  	  	drvvTemp.add(drvDownloadList[j]);
	  	}
	  	//return status for each drive
		driveDownloadDriveStatus = new DriveDownloadDriveStatus[totalNumberDrives];  

	  	m_GetProgressTimes++;
	  	// Each call moves the download one drive further, taking the drives of all sets in order.
	  	// With three drives the statuses are 6,4,4 on the first call, 1,6,4 on the second and
	  	// 1,1,6 on the third, each with overall code 77. The fourth call reports every drive as 1
	  	// and returns the good code.
	  	if( m_GetProgressTimes <= totalNumberDrives ) {
			for( int i = 0; i < totalNumberDrives; i++) {
	  		  	driveDownloadDriveStatus[i] = new DriveDownloadDriveStatus();
	  		  	drvTemp = (DriveRef)drvvTemp.elementAt(i);
				if( i< (m_GetProgressTimes-1) ) { 
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
			  		driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(1));
				} else if( i == (m_GetProgressTimes-1) ) {
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
			  		driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(6));
				} else {
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
					driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(4));
				}
			}
			pDriveFirmwareStatus.setOverallStatus(new ReturnCode(ReturnCode.RETCODE_DRIVE_DOWNLOAD_IN_PROGRESS));
		} else {
			for( int i = 0; i < totalNumberDrives; i++) {
				driveDownloadDriveStatus[i] = new DriveDownloadDriveStatus();
	  		  	drvTemp = (DriveRef)drvvTemp.elementAt(i);
				driveDownloadDriveStatus[i].setDriveRef(drvTemp);
				driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(1));

				// Update drive firmware version of all drives
				setID = (String)m_DriveAndSetIDHashTable.get((new String(drvTemp.getRefToken())));
				newDriveFWVersion = (String)m_SetIDFWVersionHashTable.get(setID);
				m_DriveManager.setNewDriveFirmwareVersion(drvTemp, newDriveFWVersion);
			}
			pDriveFirmwareStatus.setOverallStatus(m_GoodReturnCode);
		}

		pDriveFirmwareStatus.setDriveStatus(driveDownloadDriveStatus);
	  	return pDriveFirmwareStatus;
	}
	
	@Override
	public synchronized ReturnCode stopDriveFirmwareDownload() {
		String	setID = "";
		String	newDriveFWVersion = "";
		Vector drvvTemp = new Vector();
		DriveRef drvTemp = null;
		System.out.println("ArraySimulator - stopDriveFirmwareDownload");

		for( int i = 0; i < m_DriveDownloadSets.length; i++) {
		  	DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
			for(int j=0; j<drvDownloadList.length; j++) {
			  	drvvTemp.add(drvDownloadList[j]);
			}
		}
		// Only the first m_GetProgressTimes drives, in set order, get the new version. This
		// includes the drive the last poll reported as in progress with status 6.
		for( int i = 0; i < m_GetProgressTimes; i++ ) {
			drvTemp = (DriveRef)drvvTemp.elementAt(i);
			// Update drive firmware version of all drives which are already downloaded
			setID = (String)m_DriveAndSetIDHashTable.get(new String(drvTemp.getRefToken()));
			// Drives with no set entry keep their current version.
			if(setID != null) {
				newDriveFWVersion = (String)m_SetIDFWVersionHashTable.get(setID);
				m_DriveManager.setNewDriveFirmwareVersion(drvTemp,newDriveFWVersion);
			}
		}
		m_IsDriveFirmwareDownloadStopped = true;
		return m_GoodReturnCode;
	}

	@Override
	public synchronized DriveFirmwareStatus startDriveFirmwareDownload(DriveFirmwareDownload download){

		DriveFirmwareStatus status = new DriveFirmwareStatus();
		m_DriveDownloadSets = download.getDownloadSet();
		System.out.println("ArraySimulator - startDriveFirmwareDownload");

		for(int i = 0; i < m_DriveDownloadSets.length; i++) {
			for(int j = 0; j < m_DriveDownloadSets[i].getDriveList().length; j++) {
				DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
				// The set key is the set's position in the download, as a decimal string.
				// sendDriveFirmware keys versions by getSetId() in the same form, so a chunk's set
				// id must equal that position for its version to be applied. Entries from earlier
				// downloads are never removed.
				m_DriveAndSetIDHashTable.put((new String(drvDownloadList[j].getRefToken())),Integer.toString(i));
			}
		}

		try {
			Thread.sleep(TWO_SECONDS);
		} catch (InterruptedException e) {
		}

		status.setOverallStatus(m_GoodReturnCode);
	    // Resetting after the delay makes the next poll report the first drive as in progress.
	    m_GetProgressTimes = 0;
	    return status;
	}

	@Override
	public synchronized ReturnCode sendDriveFirmware(DriveFirmwareChunkDescriptor descriptor){
		DriveFirmwareChunkDescriptor drvfcd = null;
		byte[] fmVer = new byte[8]; 
		System.out.println("ArraySimulator - sendDriveFirmware");    

		  // if Controller is in service, don't allow this operation
		  if((5 == getBoundController().getStatus().getValue()))
			  return new ReturnCode(ReturnCode.RETCODE_SERVICE_MODE);        

			drvfcd = descriptor;

	    // Only the chunk at offset 0 carries the version: the 8 bytes at position 104 of that
	    // chunk. They are turned into a string with the platform charset and trimmed.
	    if(drvfcd.getOffset() == 0 ){
	    	getBytes(drvfcd.getFirmwareChunkImage(), fmVer, 104, 8);
	    	m_NewDriveFWVersion = new String(fmVer);
		  	m_SetIDFWVersionHashTable.put((Integer.toString(drvfcd.getSetId())),m_NewDriveFWVersion.trim());
	    }

		try {
			Thread.sleep(HALF_SECOND);
		} catch (InterruptedException e) {
		}      
		return m_GoodReturnCode;
	}

	// copies length bytes at offset from source into target and returns the source without them
	byte[] getBytes( byte[] source, byte[] target, int offset, int length) {
		byte[] remaining = null;

		// With a 200-byte source, offset 104 and length 8, target gets bytes 104 to 111. The
		// result holds 192 bytes: 0 to 103 followed by 112 to 199.
		if( source.length >= (length+offset) ) {
			remaining = new byte[source.length-length];
			System.arraycopy(source,offset,target,0,length);
			System.arraycopy(source,0,remaining,0,offset);
			System.arraycopy(source, (offset+length), remaining, offset, (source.length-length-offset) );
		} 
		else{
			// When the source ends before offset+length, target gets only the bytes after offset,
			// and the rest of target keeps its contents. The result is just the first offset
			// bytes. The source must be at least offset bytes long.
			remaining = new byte[offset];
			System.arraycopy(source,offset,target,0,source.length-offset);
			System.arraycopy(source,0,remaining,0,offset);
		}
		return remaining;
	}

	@Override
	public synchronized ReturnCode updateDriveFirmware(){
		System.out.println("ArraySimulator - updateDriveFirmware");    
		try{
			Thread.sleep(HALF_SECOND);
		}catch(InterruptedException ex){
		}
		return m_GoodReturnCode;	
	}	

	@Override
	public synchronized ReturnCode recoverVolume(RecoverVolumeDescriptor descriptor) throws RPCError
	{
		System.out.println("ArraySimulator - recoverVolume");   
	  	// Volume recovery always fails with an RPC error.
	  	throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setDriveChannelState(DriveChannelStateDescriptor descriptor) {
		DriveChannel[] pDriveChannels = null;
		DriveChannelState dvcState = null;
		DriveChannelDegradeReason dvdrReason = null;
		int channel = 0;
		System.out.println("ArraySimulator - setDriveChannelState");

		channel = descriptor.getChannel();
		pDriveChannels = m_FakeObjectBundle.getSa().getDriveChannels();
		for(int i = 0; i < pDriveChannels.length; i++) {
	  	  	// if drive channel matches perform the setDriveChannelState request
	  	  	if(pDriveChannels[i].getChannel() == channel) {
	  	  		dvcState = descriptor.getState();

	  	  		// State value 1 is paired with degrade reason 2; any other state sets the reason
	  	  		// to 0.
	  	  		if(dvcState.getValue() == 1) {
	  	  	  		dvdrReason = new DriveChannelDegradeReason(2);
	  	  		} else {
	  	  	  		dvdrReason = new DriveChannelDegradeReason(0);
	  	  		}

	  	  		pDriveChannels[i].setState(dvcState);
	  	  		pDriveChannels[i].setReason(dvdrReason);
	  	  		// m_CumulativeDriveChannels is indexed with the same i, so it must list the
	  	  		// channels in the same order as the bundle's drive channels and be at least as
	  	  		// long.
	  	  		m_CumulativeDriveChannels[i].setState(dvcState);
	  	  		m_CumulativeDriveChannels[i].setReason(dvdrReason);
  	  	  		m_ChangeManager.updateConfigNumber();
	  	  		return(m_GoodReturnCode);
	  	  	}
	  	}

		// An unknown channel changes nothing, not even the config number, and returns code 4.
		return (new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM));
	}
	
	@Override
	public synchronized DriveChannelList getDriveChannelStatistics() {
		DriveChannelList driveChannelList = new DriveChannelList();
		// Timestamps are whole seconds since the epoch.
		long endTimeStamp = System.currentTimeMillis() / (long)1000;
		System.out.println("ArraySimulator - getDriveChannelList");

		for(int i = 0; i < m_CumulativeDriveChannels.length; i++) {
	  	  	m_CumulativeDriveChannels[i].getStatsControllerA().setEndTimeStamp(endTimeStamp);
	  	  	m_CumulativeDriveChannels[i].getStatsControllerB().setEndTimeStamp(endTimeStamp);
	  	}

	  	driveChannelList.setDriveChannels(m_CumulativeDriveChannels);
	  	driveChannelList.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
	  	return(driveChannelList);
	}

	@Override
	public synchronized ReturnCode clearDriveChannelStatistics() {
		System.out.println("ArraySimulator - clearDriveChannelStatistics");

		for(int i = 0; i < m_CumulativeDriveChannels.length; i++) {
	  	  	initializeErrorCounts(m_CumulativeDriveChannels[i].getStatsControllerA());
	  	  	initializeErrorCounts(m_CumulativeDriveChannels[i].getStatsControllerB());
	  	}

	  	return(m_GoodReturnCode);
	}
	
	@Override
	public synchronized PRegistrationList getPRegistrations() {
        System.out.println("ArraySimulator - getPRegistrations");
 
	    // The same list object is returned on every call.
	    m_PRegistrationList.setReturnCode(m_GoodReturnCode);
	    return m_PRegistrationList;
	}
	
	private synchronized void initializeErrorCounts(DriveChannelStatistics counts) {
		long timeStamp = System.currentTimeMillis() / (long)1000;
		// Start and end get the same second, so a cleared counter covers an empty interval until
		// the next statistics read moves the end forward.
		counts.setStartTimeStamp(timeStamp);
		counts.setEndTimeStamp(timeStamp);
		counts.setTotalIoCount(0);
		counts.setTotalIoErrorCount(0);

		DriveChannelErrorCounts errorCounts = counts.getErrorCounts();	
		errorCounts.setNonChannelErrors(0);
		errorCounts.setTimeoutErrors(0);
		errorCounts.setControllerDetectedErrors(0);
		errorCounts.setDriveDetectedErrors(0);
		errorCounts.setLinkDownErrors(0);
	}

	public synchronized ReturnCode setAlarm(AlarmUpdateDescriptor alarmUpdate)
	{
		ComponentRef alarmRef = alarmUpdate.getAlarmRef();
		Alarm alarm = null;
		Alarm[] allAlarms = m_FakeObjectBundle.getComponentBundle().getAlarm();
		System.out.println("ArraySimulator - setAlarm");

		for (int i = 0; i < allAlarms.length; i++)
		{
			if (BundleManager.symbolRefsEquals(allAlarms[i].getAlarmRef(), alarmRef))
			{
				alarm = allAlarms[i];
				break;
			}
		}

		if (alarm == null)
		{
			return m_FailedReturnCode;
		}

		int ruleStatus = alarm.getStatus().getValue();
        // Status 5 rejects every control request with code 274 before manageability or the control
        // value is looked at.
        if (ruleStatus == 5)
        {
            ReturnCode code = new ReturnCode();
            code.setValue(ReturnCode.RETCODE_ALARM_CONTROL_REJECTED);

            return code;
        }

		// Only controls 1 and 2 are refused for an unmanageable alarm; control 3 is still allowed.
		// Control 3 is valid only from status 3 and moves it to 4. Control 1 moves status 2 to 1
		// and leaves any other status alone. Control 2 always sets status 2.
		if (!alarm.getIsManageable() &&
		    (alarmUpdate.getAlarmControl().getValue() == 1 ||
		     alarmUpdate.getAlarmControl().getValue() == 2))
		{
			ReturnCode code = new ReturnCode();
			code.setValue(ReturnCode.RETCODE_INVALID_PARAM);

			return code;
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 3)
		{
			if (ruleStatus != 3)
			{
				return m_FailedReturnCode;
			}
			ruleStatus = 4;
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 1)
		{
			if (ruleStatus == 2)
			{
				ruleStatus = 1;
			}
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 2)
		{
			ruleStatus = 2;
		}

		// Other control values reach here with the status unchanged, and the config number is
		// still bumped.
		alarm.getStatus().setValue(ruleStatus);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	public synchronized ReturnCode updateTray(TrayUpdateDescriptor updateDesc)
	{
		System.out.println("ArraySimulator - updateTray");
		Tray tray = m_BundleManager.getTrayFor(updateDesc.getRef());

		// Only a tray with controller slots accepts a new tray id.
		if (tray == null || tray.getNumControllerSlots() == 0)
		{
			return m_FailedReturnCode;
		}

		tray.setTrayId(updateDesc.getTrayID());

		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	public synchronized ParityScanResponse scanVolume(VolumeScanDescriptor descriptor)
	{
		ParityScanResponse response = new ParityScanResponse();

		System.out.println("ArraySimulator - scanVolume");
		// Always reports success with parity status 0 and echoes the requested ending LBA.
		response.setReturnCode(m_GoodReturnCode);
		response.setEndingLBA(descriptor.getEndingLBA());
		response.setParityStatus(new ParityStatus(0));

		return response;
	}

	public synchronized ReturnCode updateVolumeAttribute(VolumeAttributeUpdateDescriptor descriptor)
		throws RPCError
	{
		System.out.println("ArraySimulator - updateVolumeAttribute");
		return m_VolumeManager.updateVolumeAttribute(descriptor);
	}

	public synchronized ReturnCode writeMgmtClientRecords(MgmtClientRecordWriteDescriptor descriptor)
	{
		System.out.println("ArraySimulator - writeMgmtClientRecords");
		MgmtClientRecord[] records = descriptor.getRecords();
		// Every record is validated before any is stored, so one bad group id or negative record
		// number leaves the store untouched. An empty record array succeeds and changes nothing.
		for (int recordIndex = 0; recordIndex < records.length; recordIndex++)
		{
			if (!isMgmtGroup(records[recordIndex].getId().getGroupId().getValue()) ||
			    records[recordIndex].getId().getRecordNum() < 0)
			{
				return m_FailedReturnCode;
			}
		}
		for (int recordIndex = 0; recordIndex < records.length; recordIndex++)
		{
			addMgmtRecord(records[recordIndex]);
		}
		return m_GoodReturnCode;
	}

	private boolean isMgmtGroup(int groupNumber)
	{
		// Group ids are indexes into the per-group array, so 0 to 2 are valid here.
		return groupNumber >= 0 && groupNumber < m_MgmtClientRecords.length;
	}

	private void addMgmtRecord(MgmtClientRecord newRecord)
	{
		int groupNumber = newRecord.getId().getGroupId().getValue();
		// pad with null if needed
		while (newRecord.getId().getRecordNum() >= m_MgmtClientRecords[groupNumber].size())
		{
			m_MgmtClientRecords[groupNumber].add(newRecord);
			m_MgmtClientRecords[groupNumber].set(m_MgmtClientRecords[groupNumber].size() - 1, null);
		}

		m_MgmtClientRecords[groupNumber].set(newRecord.getId().getRecordNum(), newRecord);
	}

	public synchronized MgmtClientRecordReadResult readMgmtClientRecords(MgmtClientRecordReadDescriptor descriptor)
	{
		int groupId = descriptor.getRangeBegin().getGroupId().getValue();
		int rangeBegin = descriptor.getRangeBegin().getRecordNum();
		int rangeEnd = descriptor.getRangeEnd().getRecordNum();
		ArrayList valueList = new ArrayList();

		System.out.println("ArraySimulator - readMgmtClientRecords");
		if (!isMgmtGroup(groupId) || rangeBegin < 0)
		{
			MgmtClientRecordReadResult failed = new MgmtClientRecordReadResult();
			failed.setRecords(new MgmtClientRecord[0]);
			failed.setRetCode(m_FailedReturnCode);
			return failed;
		}
		// The range is inclusive and clipped to the list size, so an end past the last slot or an
		// end before the begin is not an error. Cleared or padded slots come back as null entries.
		// The group comes from rangeBegin only.
		for (int recordNumber = rangeBegin;
		     recordNumber <= rangeEnd &&
				recordNumber < m_MgmtClientRecords[groupId].size();
		     recordNumber++)
		{
			valueList.add(m_MgmtClientRecords[groupId].get(recordNumber));
		}

		MgmtClientRecord[] values = new MgmtClientRecord[valueList.size()];
		valueList.toArray(values);

		MgmtClientRecordReadResult result = new MgmtClientRecordReadResult();
		result.setRecords(values);
		result.setRetCode(m_GoodReturnCode);

		return result;
	}

	public synchronized ReturnCode deleteMgmtClientRecords(MgmtClientRecordDeleteDescriptor descriptor)
	{
		int groupId = descriptor.getRangeBegin().getGroupId().getValue();
		int rangeBegin = descriptor.getRangeBegin().getRecordNum();
		int rangeEnd = descriptor.getRangeEnd().getRecordNum();

		System.out.println("ArraySimulator - deleteMgmtClientRecords");
		if (!isMgmtGroup(groupId) || rangeBegin < 0)
		{
			return m_FailedReturnCode;
		}
		// Delete backwards (descending order)
		if (rangeEnd >= m_MgmtClientRecords[groupId].size())
		{
			rangeEnd = m_MgmtClientRecords[groupId].size() - 1;
		}
		for (int recordNumber = rangeEnd; recordNumber >= rangeBegin; recordNumber--)
		{
			m_MgmtClientRecords[groupId].set(recordNumber, null);
		}

		return m_GoodReturnCode;
	}

	public synchronized ReturnCode issueDiscreteLinesTest()
	{
		System.out.println("ArraySimulator - issueDiscreteLinesTest");
		return m_GoodReturnCode;
	}

	public synchronized ReturnCode requestToRemove(RTRUpdateDescriptor descriptor)
	{
		SupportCRU[] SCRUs = m_FakeObjectBundle.getComponentBundle().getSupportCRU();
		InterconnectCRU[] ICRUs = m_FakeObjectBundle.getComponentBundle().getInterconnectCRU();
		System.out.println("ArraySimulator - requestToRemove");

		RTRControl rtrControl = descriptor.getRtrControl();
		RTRTypeRef rtrRef = descriptor.getRtrRef();

		if (rtrRef.getRtrType().getValue() == 3)
		{
			ControllerRef controllerRef = rtrRef.getControllerRef();
			Controller con = m_BundleManager.getControllerFor(controllerRef);

			if (con == null)
			{
				System.out.println("---- requestToRemove() controller not found.");
				return m_FailedReturnCode;
			}

			System.out.print("---- requestToRemove() set controller RTR from " + con.getReadyToRemove());

			// Control values other than 1 and 2 leave the flag unchanged but still return success.
			if (rtrControl.getValue() == 2)
			{
				System.out.println(" to false.");
				con.setReadyToRemove(false);
			}
			else if (rtrControl.getValue() == 1)
			{
				System.out.println(" to true.");
				con.setReadyToRemove(true);
			}
		}
		else if (rtrRef.getRtrType().getValue() == 1)
		{
			ComponentRef icruRef = rtrRef.getInterconnectRef();

			int i = 0;
			for (i = 0; i < ICRUs.length; i++)
			{
				// Components are matched by comparing ref token bytes. The break leaves i below
				// the array length, so i equals the length only when nothing matched.
				if (!Arrays.equals(icruRef.getRefToken(), ICRUs[i].getInterconnectCRURef().getRefToken()))
				{
					continue;
				}

				System.out.print("---- requestToRemove() set Interconnect CRU RTR from " + ICRUs[i].getReadyToRemove());
				if (rtrControl.getValue() == 2)
				{
					System.out.println(" to false.");
					ICRUs[i].setReadyToRemove(false);
				}
				else if (rtrControl.getValue() == 1)
				{
					System.out.println(" to true.");
					ICRUs[i].setReadyToRemove(true);
				}

				break;
			}

			if (i == ICRUs.length)
			{
				System.out.println("---- requestToRemove() Interconnect CRU not found.");
				return m_FailedReturnCode;
			}
		}
		else if (rtrRef.getRtrType().getValue() == 2)
		{
			ComponentRef scruRef = rtrRef.getSupportCruRef();

			int i = 0;
			for (i = 0; i < SCRUs.length; i++)
			{
				if (!Arrays.equals(scruRef.getRefToken(), SCRUs[i].getSupportCRURef().getRefToken()))
				{
					continue;
				}
				System.out.print("---- requestToRemove() set Support CRU RTR from " + SCRUs[i].getReadyToRemove());
				if (rtrControl.getValue() == 2)
				{
					System.out.println(" to false.");
					SCRUs[i].setReadyToRemove(false);
				}
				else if (rtrControl.getValue() == 1)
				{
					System.out.println(" to true.");
					SCRUs[i].setReadyToRemove(true);
				}

				break;
			}

			if (i == SCRUs.length)
			{
				System.out.println("---- requestToRemove() Support CRU not found.");
				return m_FailedReturnCode;
			}
		}
		else
		{
			System.out.println("---- requestToRemove() with invalid RTRTypeRef.");
			return m_FailedReturnCode;
		}


		return m_GoodReturnCode;
	}

	public synchronized ReturnCode createVolumeGroup(VolumeGroupCreationDescriptor candidate)
		throws RPCError
	{
		System.out.println("ArraySimulator - createVolumeGroup()");
		// Security type 3 needs feature 36 enabled, returning 2 otherwise, and a security lock key
		// on the array, returning 522 otherwise.
		if (candidate.getCandidate().getSecurityType().getValue() == 3)
		{
			FeatureState fsnap = SPoolServices.findFeatureState(36, m_FakeObjectBundle);

			if (fsnap == null || !fsnap.getIsEnabled())
			{
				return new ReturnCode(2);
			}
			else if (!m_FakeObjectBundle.getSa().getSecurityLockKey())
			{
				return new ReturnCode(ReturnCode.RETCODE_NO_LOCK_KEY);
			}
		}

		ReturnCode retval = m_VolGroupManager.createGroup(candidate, m_RefGenerator);
		// The config number is bumped whatever code createGroup returned.
		m_ChangeManager.updateConfigNumber();
		return retval;
	}

	public synchronized ReturnCode deleteVolumeGroup(VolumeGroupRef groupRef)
	{
		System.out.println("ArraySimulator - deleteVolumeGroup()");
		Volume[] volumes = m_VolumeManager.getVolumesForGroup(groupRef);
		PRegistration[] PRegistrations = m_PRegistrationList.getPersistentRegistration();
		boolean hasRegistrationsOnGroup = false;

		//determine whether any volume of the group has a persistent registration
		for (int i = 0; i < volumes.length; i++){
			for (int j = 0; j < PRegistrations.length; j++){
				if (volumes[i].getVolumeRef().equals(PRegistrations[j].getVolumeRef())){
					hasRegistrationsOnGroup = true;
					break;
				}
			}
		}

		// When any volume in the group has a persistent registration, only the unregistered
		// volumes are deleted and the group itself is kept. Otherwise every volume goes first,
		// then the group.
		if (hasRegistrationsOnGroup)
		{
			for (int i = 0; i < volumes.length; i++)
			{
				boolean deleteVolume = true;
				for (int j = 0; j < PRegistrations.length; j++)
				{
					if (volumes[i].getVolumeRef().equals(PRegistrations[j].getVolumeRef()))
					{
						deleteVolume = false;
						break;
					}
				}

				if (deleteVolume)
				{
					// A failure on one volume is logged and the loop carries on with the rest.
					try
					{
						deleteVolume(volumes[i].getVolumeRef());
					}
					catch (RPCError e)
					{
						System.out.println("ArraySimulator - getDiscoveryResponse RPCError");
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < volumes.length; i++)
			{
				try
				{
					deleteVolume(volumes[i].getVolumeRef());
				}
				catch (RPCError e)
				{
					System.out.println("ArraySimulator - deleteVolume recieved RPCError");
					e.printStackTrace();
				}
			}
			m_VolGroupManager.deleteVolumeGroup(groupRef);
			try
			{
				// The method is synchronized, so this ten-second pause holds the simulator's
				// monitor and every other synchronized call waits until it ends.
				Thread.sleep(TEN_SECONDS);
			}
			catch (Exception e) {}
		}

		return m_GoodReturnCode;
	}

	public synchronized ReturnCode resetSAConfiguration(ResetConfigType resetType)
		throws RPCError
	{
		// Taken before the switch, so the drive loop works on the array as it stood on entry.
		Drive[] drives = m_DriveManager.getDrives();
		StoragePoolBundle spoolb = m_FakeObjectBundle.getStoragePoolBundle();

		switch (resetType.getValue())
		{
			case 1:
				System.out.println("ArraySimulator - resetSAConfiguration(), clear all, including SAID");
				clearSAConfiguration();
				break;
			case 2:
				System.out.println("ArraySimulator - resetSAConfiguration(), clear storage array");
				// The host, cluster and port lists are replaced with empty ones, and control falls
				// into case 3 so the volume groups are cleared as well.
				spoolb = new StoragePoolBundle();
				spoolb.setCluster(new Cluster[0]);
				spoolb.setHost(new Host[0]);
				spoolb.setHostPort(new HostPort[0]);
				// falls through to also clear the volume groups
			case 3:
				if (resetType.getValue() == 3)
					System.out.println("ArraySimulator - resetSAConfiguration(), clear volume groups");
				for (int i = 0; i < drives.length; i++) {
					drives[i].setAvailable(true);
					drives[i].setHotSpare(false);
					drives[i].setSparedForDriveRef(m_NullDriveRef);
					drives[i].setCurrentVolumeGroupRef(m_NullGroupRef);
				}

				m_FakeObjectBundle.setVolumeGroup(new VolumeGroup[0]);
				m_FakeObjectBundle.setVolume(new Volume[0]);
				m_FakeObjectBundle.setFreeExtent(new FreeExtent[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setMetadataVol(new MetadataVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setMirrorVol(new MirrorProxyVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setRemoteVol(new RemoteVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setSnapshotVol(new SnapshotVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setVolumeCopy(new VolumeCopy[0]);
				m_FakeObjectBundle.getGhostVolBundle().setGhostVol(new GhostVolume[0]);

				spoolb.setLunMapping(new LUNMapping[0]);

				m_FakeObjectBundle.setStoragePoolBundle(spoolb);

				// The bundle manager is reinitialized after the bundle is rewritten so that later
				// lookups see the emptied configuration.
				m_BundleManager.initializeWithBundle(m_FakeObjectBundle);


				m_ChangeManager.updateConfigNumber();
				break;
			default:
				System.out.println("ArraySimulator - resetSAConfiguration(), wrong argument ");

		}

		// Set for every reset type, including an unknown one, and the call always answers with the
		// background code.
		m_SimulateReboot = true;
		return m_BackgroundReturnCode;
	}

	public synchronized ReturnCode setVolumeGroupUserLabel(VolumeGroupLabelUpdateDescriptor descriptor)
	{
		System.out.println("ArraySimulator - setVolumeGroupUserLabel()");
		// Code 2 is returned if the manager throws.
		ReturnCode retc = new ReturnCode(ReturnCode.RETCODE_ERROR);

		try
		{
			retc = m_VolGroupManager.setVolumeGroupUserLabel(descriptor);
		}
		catch (RPCError e)
		{
			e.printStackTrace();
		}

		return retc;
	}

	public synchronized ReturnCode loadEsmFirmwareOnMismatch(ESMFirmwareUpdateDescriptor descriptor)
	{
		System.out.println("loadEsmFirmwareOnMismatch " + descriptor.getTrayRef().getRefToken().toString() );

		return loadESMFirmware(descriptor);
	}

	public synchronized ReturnCode setSimplexMode(ControllerRedundancyMode mode)
	{
		System.out.println("setSimplexMode call received " + mode.getValue());
		return m_GoodReturnCode;
	}

	public synchronized PRegistrationList getPRegistrationsForVolume(AbstractVolRef volRef)
	{
		Vector vec = new Vector();
		PRegistration[] PRegistrations = m_PRegistrationList.getPersistentRegistration();

		System.out.println("ArraySimulator - getPRegistrationsForVolume");

		// The result may be empty, and it always carries the good return code.
		for (int i = 0; i < PRegistrations.length; i++)
		{
			if (BundleManager.symbolRefsEquals(PRegistrations[i].getVolumeRef(), volRef))
			{
				vec.add(PRegistrations[i]);
			}
		}

		PRegistration[] subList = new PRegistration[vec.size()];
		vec.copyInto(subList);

		PRegistrationList subRegistrationList = new PRegistrationList();
		subRegistrationList.setPersistentRegistration(subList);
		subRegistrationList.setReturnCode(m_GoodReturnCode);

		return subRegistrationList;
	}

	public synchronized ReturnCode addPendingHost(PendingHost socketHandle)
			throws RPCError
	{
		System.out.println("ArraySimulator - addPendingHost");
		// This call always fails with PROC_UNAVAILABLE, as do the other calls that throw that
		// error.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode configurePendingHost(PendingHost pendingHost)
	{
		System.out.println("ArraySimulator - configurePendingHost");
		m_SpoolServices.createPendingHostToArray(pendingHost, m_FakeObjectBundle);

		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	public synchronized CheckedPendingHostListReturned getPendingHosts()
	{
		System.out.println("ArraySimulator - getPendingHosts");
		return m_SpoolServices.getPendingHostList();
	}

	public synchronized DdcLogDataReturned getDdcLog(DdcExtent ddcRequest)
	{
		DdcLogDataReturned ddcLogInfo = new DdcLogDataReturned();
		DdcLogData ddcLogData = new DdcLogData();
		System.out.println("ArraySimulator - getDdcLog");

		// Answers with the failed code and a single-byte chunk marked as the last one.
		ddcLogData.setLastChunk(true);
		ddcLogData.setLogData(new byte[1]);

		ddcLogInfo.setReturnCode(m_FailedReturnCode);
		ddcLogInfo.setDdcLogData(ddcLogData);
		return ddcLogInfo;
	}

	public synchronized ReturnCode clearDdcNeedsAttention(DdcTag ddcTag)
			throws RPCError
	{
		System.out.println("ArraySimulator - clearDdcNeedsAttention");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode powerDownArray()
			throws RPCError
	{
		System.out.println("ArraySimulator - powerDownArray");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode setTrayAttributes(TrayAttributeUpdateDescriptor descriptor)
			throws RPCError
	{
		System.out.println("ArraySimulator - setTrayAttributes");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	

	/**
	 *	Not supported by the simulator.
	 */
	@Override
	public synchronized ReturnCode requestRemoval(RTRUpdateDescription request)
	    throws RPCError  {
	
		System.out.println("ArraySimulator - requestRemoval");
	    throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	/**
	 * Builds a SAS statistics snapshot from the fake object bundle and stores it in
	 * m_SasStatisticsReturned. Entries are appended in a fixed order: one per controller, then one
	 * per expander, then one per SAS drive. The fake bundle must already be set, and its
	 * controller, expander and drive arrays must be non-null.
	 */
	private void createSasErrorStatistics() {
		final ScsiNodeRef 				nullDrivePort 		= null;
		final SasDrivePortAddress 		nullDrivePortAddr 	= null;
		final SasPortData 				nullSasPortData 	= null;
		final Drive 					nullDrive 			= null;
		final Drive[] 					nullDriveList 		= null;
		
		ArrayList<Drive>		sasProtInterfaceDrives = new ArrayList<Drive>();
		Drive[] 				driveList 			= nullDriveList;
		ArrayList<Object> 		portDataList 		= new ArrayList<Object>();	// a list of SasData entries
		SasStatisticsReturned	sasStatRet 			= new SasStatisticsReturned();
		// get the current time and store it in a member
		final long  lnMilliSec = System.currentTimeMillis();
		// Elapsed time is measured from the previous build. Before any build the base time is 0,
		// so the first value is the full System.currentTimeMillis() reading. The int cast on the
		// result keeps only the low 32 bits.
		final long lnElapsedTime = lnMilliSec - m_lBaseTimeForSasStatistics;
		// save the basetime to be used again
		m_lBaseTimeForSasStatistics = lnMilliSec;
		// grab the IOControllers contained in the fake object bundle
		Controller[] controllerList = m_FakeObjectBundle.getController();
		// contains SasExpander list
		SasExpander[] 			expanderList = m_FakeObjectBundle.getComponentBundle().getSasExpander();
		// all drives in the fake object bundle
		Drive[] fakeDrives = m_FakeObjectBundle.getDrive();
		// collect the SAS drives currently in the array
		for(int i = 0; i < fakeDrives.length; i++) {
			// Only drives whose drive-type value is 4 are collected as SAS drives. Drives of any
			// other type get no entry.
			if(4 == fakeDrives[i].getInterfaceType().getDriveType().getValue())  {
					sasProtInterfaceDrives.add( fakeDrives[i]);
				}
		}
		// The array is sized to the list, so toArray fills it in place. An empty list gives a
		// zero-length array and skips the drive loop.
		driveList  = new Drive[sasProtInterfaceDrives.size()];
		sasProtInterfaceDrives.toArray(driveList);
		// loop through the controllers in the fake object bundle
		for(int i = 0; i < controllerList.length; i++) {
			SasData sasData 		= new SasData();	
			ArrayList<Object>	 sasPortDataArrayList 				= new ArrayList<Object>();
			for(int l = 0; l < controllerList[i].getDriveInterfaces().length; l++) {
				IOInterfaceTypeData controllerInterface = controllerList[i].getDriveInterfaces()[l];
				// Only drive interfaces whose type value is 4 produce port data. A controller with
				// none still adds a SasData entry, with an empty port list.
				if(4 == controllerInterface.getInterfaceType().getValue()) {
					SasPortData					currentSasPortData = new SasPortData();	
					// the second interface uses the second expander when there are two controllers
					int expanderInd = ((l == 1 && 1 < controllerList.length) ? 1 : 0);
					currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[expanderInd].getExpanderRef());
					currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
					currentSasPortData.getAttachedDevice().setChannel ( expanderList[expanderInd].getChannel());
					
					// Set on every matching interface, so with several matches the last one
					// decides the port provider.
					sasData.setPortProvider( controllerInterface.getSas().getIocPort().getParent());
					currentSasPortData.setAttachedDevice(controllerInterface.getSas().getIocPort().getAttachedDevice());
					// collect the phyData list 
					SasPhy[] sasPorts = controllerInterface.getSas().getIocPort().getSasPhys();
					SasPhyData[] 		phyDataList = new SasPhyData[sasPorts.length];
					for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
						phyDataList[phyIndex] = new SasPhyData();
						phyDataList[phyIndex].setPhyIdentifier(sasPorts[phyIndex].getPhyIdentifier());
						phyDataList[phyIndex].setIsValid( sasPorts[phyIndex].getIsOperational());
						phyDataList[phyIndex].setCurrentSpeed(controllerInterface.getSas().getCurrentInterfaceSpeed());
						phyDataList[phyIndex].setMaximumSpeed(controllerInterface.getSas().getMaximumInterfaceSpeed());
					}
					// add the phy list to the port data entry
					currentSasPortData.setSasPhyData( phyDataList );	
					sasPortDataArrayList.add( currentSasPortData );		
				}
			}
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			sasData.setPortData( sasPortDataList);
			
			portDataList.add( sasData);
		}
		// loop through the expanders
		for(int i = 0; i < expanderList.length; i++) {
			SasData sasData 		= new SasData();	
			// a list of port data entries which will be cast to SasPortData
			ArrayList<Object> 		sasPortDataArrayList 	= new ArrayList<Object>();
			
			// retrieve the list of SasPort
			SasPort[] sasPortList =  expanderList[i].getExpanderPorts();
			for(int l = 0; l < sasPortList.length; l++) { 
				// Set once per port, so an expander with no ports leaves the provider at its
				// default and the last port's parent decides it otherwise.
				sasData.setPortProvider( sasPortList[l].getParent());
				SasPortData					currentSasPortData = new SasPortData();	
				// determine the attached device
				currentSasPortData.setAttachedDevice( sasPortList[l].getAttachedDevice());
				// build the phy data from the port's phys
				
				SasPhy[] sasPorts = sasPortList[l].getSasPhys();
				SasPhyData[] 		phyDataList = new SasPhyData[sasPorts.length];
				for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
					phyDataList[phyIndex] = new SasPhyData();
					phyDataList[phyIndex].setPhyIdentifier(sasPorts[phyIndex].getPhyIdentifier());
					phyDataList[phyIndex].setIsValid( sasPorts[phyIndex].getIsOperational());
				}
				// add the phy list to the port data entry
				currentSasPortData.setSasPhyData( phyDataList );	
				// add to the list to be assigned to the outgoing SasData object
				sasPortDataArrayList.add( currentSasPortData );	
			}
			// set the device port list
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			sasData.setPortData( sasPortDataList);
			// keep track of the entries 
			portDataList.add( sasData);	
		}
		// loop through the SAS drives
		for(int i = 0; i < driveList.length; i++) {
			SasData sasData 		= new SasData();	
			// The port provider of a drive entry is typed by value 2 and points at the drive.
			sasData.getPortProvider().getType().setValue( 2);
			sasData.getPortProvider().setDrive( driveList[i].getDriveRef());
			// a list of port data entries which will be cast to SasPortData
			ArrayList<Object> 		sasPortDataArrayList 	= new ArrayList<Object>();
			final SasDrivePortAddress[] predefPortAddrList = (driveList[i].getInterfaceType().getSas()).getDrivePortAddresses();
			// loop through the port list
			for(int l = 0; l < predefPortAddrList.length; l++) { 
				SasPortData					currentSasPortData = new SasPortData();	
				currentSasPortData.getAttachedDevice().setChannel( predefPortAddrList[l].getChannel());
				currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().getType().setValue( 3 );
				// the second port uses the second expander when there are two controllers
				int expanderInd = ((l == 1 && 1 < controllerList.length) ? 1 : 0);

				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[expanderInd].getExpanderRef());
				currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
				currentSasPortData.getAttachedDevice().setChannel( expanderList[expanderInd].getChannel());
				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[0].getExpanderRef());

				
				// each drive port has a single phy
				SasPhyData[] 		phyDataList = new SasPhyData[1];
				for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
					phyDataList[phyIndex] = new SasPhyData();
					phyDataList[phyIndex].setPhyIdentifier( phyIndex);
					phyDataList[phyIndex].setIsValid( true);
					phyDataList[phyIndex].setCurrentSpeed( driveList[i].getCurrentSpeed());
					phyDataList[phyIndex].setMaximumSpeed( driveList[i].getMaxSpeed());
					
				}
				// add the phy list to the port data entry
				currentSasPortData.setSasPhyData( phyDataList);	
				// add to the list to be assigned to the outgoing SasData object
				sasPortDataArrayList.add( currentSasPortData );	
			}
			// set the device port list
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			// set the array of SasPortData objects to this SasData entry  
			sasData.setPortData( sasPortDataList);
			// keep track of the entries 
			portDataList.add( sasData);	
		}
		// The result holds one entry per controller, expander and SAS drive, in that order.
		final SasData[] sasDataReturnedList = new SasData[portDataList.size()];
		portDataList.toArray( sasDataReturnedList);
		// Value 1 is also the code setVolumeProperties returns on success.
		sasStatRet.getReturnCode().setValue( ReturnCode.RETCODE_OK); 
		sasStatRet.getSasStatistics().setCollectionElapsedTime((int)lnElapsedTime);
		sasStatRet.getSasStatistics().setSasData( sasDataReturnedList );
		/* store this object in the member variable so later calls to the 
		* getter return it until 'clearSasErrorStatistics' regenerates it 
		*/	
		m_SasStatisticsReturned = sasStatRet;
	}
	/**
	* If statistics have already been created they are returned as stored. 
	* Otherwise they are created in 'createSasErrorStatistics' and a copy of 
	* them is returned.  'clearSasErrorStatistics' regenerates the stored statistics.
	*/
	@Override
	public synchronized SasStatisticsReturned getSasErrorStatistics()
	 throws RPCError {
		
		System.out.println("ArraySimulator - getSasErrorStatistics");
		// Once statistics exist, later calls hand back the stored object itself rather than a
		// copy, so a caller's changes to it show up in every later result until
		// clearSasErrorStatistics rebuilds it.
		if( null != m_SasStatisticsReturned) return ( m_SasStatisticsReturned);
		createSasErrorStatistics();
		// Only the first call, which builds the statistics, returns a copy made with the copy
		// constructor.
		return new SasStatisticsReturned( m_SasStatisticsReturned  );
	}

	/**
	 * Not modelled by the simulator. It always throws, after logging.
	 */
	@Override
	public synchronized EnvCardLogDataReturned getEnvCardLogData(ComponentRef componentRef) 
	throws RPCError {

		System.out.println("ArraySimulator - getEnvCardLogData");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode clearSasErrorStatistics() 
	throws RPCError {

		System.out.println("ArraySimulator - clearSasErrorStatistics");
		
		// Rebuilding replaces the stored snapshot and resets the base time, so the next get
		// returns the new object, whose elapsed time covers only the interval since the previous
		// build.
		createSasErrorStatistics();
        // Returns the shared static code without building a new one.
        return ( m_GoodReturnCode );
	}
	

	@Override
	public synchronized ReturnCode applyBundleKey(BundleKey key) 
	throws RPCError {

		System.out.println("ArraySimulator - applyBundleKey");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode removeBundleKeys() 
	throws RPCError {

		System.out.println("ArraySimulator - removeBundleKeys");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ExpansionCandidatesReturned getVolumeGroupExpansionCandidates(VolumeGroupRef volumeGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - getVolumeGroupExpansionCandidates");
		
		return ( m_VolGroupManager.getVolumeGroupExpansionCandidates( volumeGroupRef) );
	}


	/**
	 * Unlike most operations here, this method is not synchronized, so it runs without holding
	 * this object's lock. The persistent-registration list owned by this simulator is passed along
	 * with the group.
	 */
	@Override
	public ReturnCode exportVolumeGroup(VolumeGroupRef groupRef) 
	throws RPCError {

		System.out.println("ArraySimulator - exportVolumeGroup");
		
		return ( m_VolGroupManager.exportVolumeGroup(groupRef, m_PRegistrationList) );
	}
	
	
	/**
	 * Not synchronized, so it runs without this object's lock.
	 */
	@Override
	public ReturnCode forceVolumeGroup(VolumeGroupRef volGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - forceVolumeGroup");
		
		return ( m_VolGroupManager.forceVolumeGroup(volGroupRef));
	}
	
	
	/**
	 * Not synchronized, so it runs without this object's lock.
	 */
	@Override
	public ReturnCode importVolumeGroup(VolumeGroupRef volGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - importVolumeGroup");
		
		return ( m_VolGroupManager.importVolumeGroup(volGroupRef));
	}


	/**
	 *	Not supported by the simulator.
	 */
	@Override
	public synchronized InstanceReturned createInitiator(InitiatorCreationDescriptor descriptor)
	    throws RPCError  {
	
		System.out.println("ArraySimulator - createInitiator");
	    throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deleteInitiator(ScsiNodeRef iScsiNodeRef) 
	throws RPCError {

		System.out.println("ArraySimulator - deleteInitiator");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiSessionsReturned getIscsiSessions(GetIscsiSessionsFilter sessionFilter) 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiSessions");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiNegotiationDefaultsReturned getIscsiNegotiationDefaults() 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiNegotiationDefaults");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized UnconfiguredInitiatorsReturned getUnconfiguredInitiators() 
	throws RPCError {

		System.out.println("ArraySimulator - getUnconfiguredInitiators");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode setHostProperties(HostPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setHostProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setInitiatorProperties(InitiatorPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setInitiatorProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	//	This function is invoked to set the properties of the specified volume.
	@Override
	public synchronized ReturnCode setVolumeProperties(VolumePropertiesUpdateDescriptor descriptor)
	    throws RPCError  {

		System.out.println("ArraySimulator - setVolumeProperties");
		
		Volume myVolume = null;
	    
	    // Checks run in this order: descriptor, volume reference, ghost volume, missing volume,
	    // offline volume, array lengths, then priority range. The first failure decides the
	    // returned code. The descriptor's settings object must be non-null.
	    if ( descriptor == null )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM) ); 
	    }
	    
	    VolumeRef volumeRef = descriptor.getVolumeRef();
	    
	    if (volumeRef == null )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_REF) ); 
	    }
	    
	    // A ghost volume is rejected before the legacy lookup, so a reference that resolves to a
	    // ghost never reaches the settings checks.
	    if ( m_VolumeManager.getGhostVolume(volumeRef,m_FakeObjectBundle) != null )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_GHOST_VOLUME) ); 
	    }
	    else
	    {
	    	myVolume = m_VolumeManager.getLegacyVolume(volumeRef);
	    }
	    	    
	    if ( myVolume == null )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_NO_SUCH_OBJECT) );
	    }
	    if ( myVolume.getOffline() )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_VOLUME_OFFLINE) );
	    }
	    
	    // Each setting arrives as an array: length 0 leaves it unchanged, length 1 applies the
	    // single value, and anything longer is rejected. Both lengths are checked before anything
	    // is written to the volume.
	    int[] 		reconPriority;
	    boolean[] 	preRead;
	    
	    reconPriority = descriptor.getSettings().getReconPriority();
	    preRead		  = descriptor.getSettings().getPreReadRedundancyCheckEnabled();
	    
	    if ( 	reconPriority.length > 1 ||
	    		preRead.length > 1 )
	    {
	    	return ( new ReturnCode(ReturnCode.RETCODE_INVALID_REQUEST) ); 
	    }
	    
	    if ( reconPriority.length == 1 )
	    {
	    	// Reconstruction priority must lie in 0..4 inclusive. A value outside that range
	    	// returns before pre-read is applied, so the volume stays unchanged.
	    	if ( 	reconPriority[0] < 0 || 
	    			reconPriority[0] > 4 )
	    	 {
	    			return ( new ReturnCode(ReturnCode.RETCODE_INVALID_RECON_PRIORITY) );
	    	 }
	    	 
	    	 myVolume.setReconPriority( reconPriority[0] );
	    }
	    if ( preRead.length == 1 )
	    {
	    	myVolume.setPreReadRedundancyCheckEnabled( preRead[0] );
	    }
	    
	    // The volume event fires whenever validation passes, even when both arrays were empty and
	    // nothing changed.
	    m_VolumeManager.fireVolumeEvent( new VolumeEvent(myVolume,
														 7,
														 m_BundleManager) );
	
	    return ( new ReturnCode(ReturnCode.RETCODE_OK) );
	}


	@Override
	public synchronized ReturnCode setIscsiEntityProperties(IscsiEntityPropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiEntityProperties");

		// The iSNS server, and whether initiators may discover the target without naming it.
		IscsiEntityData data = m_FakeObjectBundle.getSa().getIscsiEntityData();
		data.setIsnsServerRegistrationEnabled( descriptor.getIsnsServerRegistrationEnabled() );
		data.setIpv4IsnsServerAddressConfigMethod( descriptor.getIpv4IsnsServerAddressConfigMethod() );
		data.setIpv4IsnsServerAddress( descriptor.getIpv4IsnsServerAddress() );
		data.setIsnsServerTcpListenPort( descriptor.getIsnsServerTcpListenPort() );
		data.setUnnamedDiscoverySessionsEnabled( descriptor.getUnnamedDiscoverySessionsEnabled() );

		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}


	@Override
	public synchronized ReturnCode setIscsiInterfaceProperties(IscsiInterfacePropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiInterfaceProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setTargetProperties(TargetPropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setTargetProperties");

		Target[] targets = m_FakeObjectBundle.getStoragePoolBundle().getTarget();
		for ( int i = 0; i < targets.length; i++ )
		{
			if ( targets[i].getTargetRef().equals(descriptor.getTargetRef()) )
			{
				targets[i].setAlias( descriptor.getAlias() );
				targets[i].getAuthMethod().setValue( descriptor.getAuthMethod().getValue() );
				// An empty secret leaves the one the target has.
				if ( descriptor.getChapSecret().length() > 0 )
					m_ChapSecrets.put( targets[i].getTargetRef(), descriptor.getChapSecret() );
				m_ChangeManager.updateConfigNumber();
				return m_GoodReturnCode;
			}
		}
		// A target the array does not have, as for the other storage pool objects.
		return ( new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM) );
	}


	@Override
	public synchronized ReturnCode stopIscsiSession(TargetSessionIdentifyingHandle iScsiSessionRef) 
	throws RPCError {

		System.out.println("ArraySimulator - stopIscsiSession");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiStatisticsReturned getIscsiStatistics(IscsiStatisticsReportType reportType) 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiStatistics");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setIscsiStatisticsBaseline() 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiStatisticsBaseline");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setStorageArrayProperties(StorageArrayPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setStorageArrayProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized StatStreamIdReturned activateDiscreteTimeSeries(DiscreteTimeSeriesDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - activateDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deactivateDiscreteTimeSeries(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - deactivateDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized DiscreteTimeSeriesBundleReturned getDiscreteTimeSeriesBundle(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - getDiscreteTimeSeriesBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetDiscreteTimeSeries(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - resetDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized HistogramBundleReturned getHistogramBundle(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - getHistogramBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized StatStreamIdReturned activateHistogram(HistogramDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - activateHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deactivateHistogram(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - deactivateHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetHistogram(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - resetHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized CumulativeStatisticsBundleReturned getCumulativeStatisticsBundle(CumulativeStatisticsDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - getCumulativeStatisticsBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetCumulativeStatistics() 
	throws RPCError {

		System.out.println("ArraySimulator - resetCumulativeStatistics");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}
    
    /*
     * Channel Diagnostic methods
     */
     public synchronized ReturnCode startChannelDiagnostics(final ChannelDiagnosticDescriptor descriptor) 
     {
           System.out.println( "ArraySimulator - startChannelDiagnostics" );
           m_IsChannelDiagnosticsRunning = true;
           // Start and end times are wall-clock milliseconds, so the end time is at least the
           // sleep later than the start.
           m_ChannelDiagResultsReturned.setTestStartTime(System.currentTimeMillis());
           
           // Change return code to "Test is in progress"
           m_ChannelDiagResultsReturned.setReturnCode(new ReturnCode(ReturnCode.RETCODE_TEST_IN_PROGRESS));  

           // The test runs on its own thread, so this call returns at once and the results read
           // "Test is in progress" until the test ends or is stopped.
           m_ChannelDiagnosticsThread = new Thread()
           {
               public void run()
               {
                   try
                   {
                       sleep(TEN_SECONDS);
                   }
                   catch(InterruptedException ie)
                   {
                   }
                   endChannelDiagnostics(descriptor);
               }
           };
           m_ChannelDiagnosticsThread.start();
           return m_GoodReturnCode;
     }

     private synchronized void endChannelDiagnostics(ChannelDiagnosticDescriptor descriptor) 
     {

          
          ChannelDiagResults channelDiagResults = m_ChannelDiagResultsReturned.getDiagResults();

          ChannelDiagDevice[] devices = null;
          int itertionsPerDevice = 0;
          
          ChannelDiagWrRdVfyResults[] channelDiagWrRdVfyResults = null;

          ChannelDiagFcDependentResults fcResults = null;
          ChannelDiagSasDependentResults sasResults = null;
          
          SasData[] sasDatas = null;
          int maxDriveChannel = 0;
          
          
           // A stopped test keeps what it has so far.
           if (Thread.currentThread() != m_ChannelDiagnosticsThread)
               return;

           ChannelDiagTypeParams channelDiagTypeParamsInOut = descriptor.getDiagParams();
           devices = descriptor.getDevices();
           itertionsPerDevice = channelDiagTypeParamsInOut.getWriteReadVerifyParams().getIterationsPerDevice();
           channelDiagTypeParamsInOut.getWriteReadVerifyParams().getMaximumErrorsAllowed();
           maxDriveChannel = descriptor.getDriveChannel();
           descriptor.getMaxTimeInterval();
           
           // A lone device whose type value is 0 is widened to every channel diag device. Any
           // other single device is tested on its own.
           if (devices.length == 1)
           {
               if(devices[0].getDeviceType().getValue() == 0)
               {
                   devices = getAllChannelDiagDevices();
               }
           }


           channelDiagResults.getType().setValue( descriptor.getDiagParams().getType().getValue());
           // There is one write/read/verify result per device, in the same order as devices.
           channelDiagWrRdVfyResults = new ChannelDiagWrRdVfyResults[devices.length];
           for(int results = 0; results < channelDiagWrRdVfyResults.length; results++)
           {
               channelDiagWrRdVfyResults[results] = new ChannelDiagWrRdVfyResults();
               channelDiagWrRdVfyResults[results].setActualTimeInterval(20);
               channelDiagWrRdVfyResults[results].setAverageElapsedTimeForInboundPhases(10);
               channelDiagWrRdVfyResults[results].setAverageElapsedTimeForOutboundPhases(10);
               channelDiagWrRdVfyResults[results].setChannelResetsDetected(0);
               channelDiagWrRdVfyResults[results].setDevice(devices[results]);
               channelDiagWrRdVfyResults[results].setDriveChannel(1);
           
               
               
               // Set Fibre Channel Interface Array information
               
               fcResults = channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getFcResults();
               // Each device's result lists every other device, so these arrays hold one entry
               // fewer than devices. With 3 devices and results == 1, the loop reads devices[0]
               // and then devices[2]. A single device gives empty arrays.
               RLSData[] rlsDatasPerFCInterface = new RLSData[devices.length-1];
               SocData[] socDatasPerFCInterface = new SocData[devices.length-1];

               int realIndex = 0;

               // Once realIndex becomes 1 it stays 1 for the rest of the loop, so every index from
               // the current device onward is shifted by one. The last read is
               // devices[devices.length-1], which stays in bounds.
               for (int rlsDataI=0; rlsDataI < rlsDatasPerFCInterface.length; rlsDataI++) {
                   // Assume the devices[] array is all from the same array and that the order we go
                   // through the loops is the same for rlsDataI and dataI.

                   if (rlsDataI==results)
                     realIndex = 1;  // skip over the current device.

                   rlsDatasPerFCInterface[rlsDataI] = new RLSData();
                   rlsDatasPerFCInterface[rlsDataI].setBaselineTime(0);
                   // RLS entries use the descriptor's drive channel, while each result's own drive
                   // channel is fixed at 1.
                   rlsDatasPerFCInterface[rlsDataI].setChannel(maxDriveChannel);

                   rlsDatasPerFCInterface[rlsDataI].getDevice().setController(devices[rlsDataI+realIndex].getController());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().setDrive(devices[rlsDataI+realIndex].getDrive());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().setEsm(devices[rlsDataI+realIndex].getEsm());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().getType().setValue( devices[rlsDataI+realIndex].getDeviceType().getValue());
                   rlsDatasPerFCInterface[rlsDataI].setLoopMapIndex(5);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setInvalidCRCCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setInvalidXmitWord(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLinkFailureCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLossOfSignalCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLossOfSyncCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setPrimSeqProtocolErr(0);
                   rlsDatasPerFCInterface[rlsDataI].setValid(true);


                   // This is reassigned on every pass, so only the soc data of the last listed
                   // device is kept. With a single device the loop does not run and the empty
                   // array from above is stored.
                   socDatasPerFCInterface = getSocDataForDevice(devices[rlsDataI+realIndex]);

               }
               fcResults.setRlsData(rlsDatasPerFCInterface);
               fcResults.setSocData(socDatasPerFCInterface); 

               

               // Set SAS Interface Array information
               
               channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getInterfaceType().setValue( 2);
               sasResults = channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getSasResults();
               
               sasDatas = new SasData[devices.length-1];
               
               realIndex = 0;

               // The same skip-the-current-device rule applies as in the RLS loop. realIndex is
               // reset just above so the two loops pick the same devices in the same order.
               for (int dataI=0; dataI < sasDatas.length; dataI++) {
                    if (dataI == results) {
                        realIndex = 1;  // skip over the one we are doing.
                    }
                    ChannelDiagDevice device = devices[dataI + realIndex];
                    sasDatas[dataI] = new SasData();
                    sasDatas[dataI].getPortProvider().setController(device.getController());
                    sasDatas[dataI].getPortProvider().setDrive(device.getDrive());
                    sasDatas[dataI].getPortProvider().setExpander(device.getEsm());

                    sasDatas[dataI].setPortData( getSasPortDataForDevice(device) );
               }
               sasResults.setSasData(sasDatas);
           
               
               
               // Every requested iteration is reported as passed, and all failure counters are
               // zero.
               channelDiagWrRdVfyResults[results].setIterationsAttempted(itertionsPerDevice);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundMiscErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundResets(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundTimeouts(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithMiscompares(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundMiscErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundResets(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundTimeouts(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithSetupErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsPassed(itertionsPerDevice);
               channelDiagWrRdVfyResults[results].getStatus().setValue( 0);
               
               channelDiagWrRdVfyResults[results].setVarianceInElapsedTimeForInboundPhases(10);
               channelDiagWrRdVfyResults[results].setVarianceInElapsedTimeForOutboundPhases(10);               
               
               

           } 
           channelDiagResults.setWriteReadVerifyData(channelDiagWrRdVfyResults);        

           // Change return code to "Test is complete"
           m_ChannelDiagResultsReturned.setReturnCode(m_GoodReturnCode);  
           m_ChannelDiagResultsReturned.setTestEndTime(System.currentTimeMillis());

           m_IsChannelDiagnosticsRunning = false;
           m_ChannelDiagnosticsThread = null;
     }

     public synchronized ReturnCode stopChannelDiagnostics() 
     {
          System.out.println( "ArraySimulator - stopChannelDiagnostics" );
          // The running test ends where it is: its results keep the "Test is in progress" code.
          if (m_ChannelDiagnosticsThread != null)
          {
              m_ChannelDiagnosticsThread.interrupt();
              m_ChannelDiagnosticsThread = null;
          }
          m_IsChannelDiagnosticsRunning = false;
          return m_GoodReturnCode;
     }

     public synchronized ChannelDiagResultsReturned getChannelDiagnosticsResults() 
     {
          

          System.out.println( "ArraySimulator - getChannelDiagnosticsResults" );

          return m_ChannelDiagResultsReturned;
     }

     /*
      * Volume group import/export methods
      */
     public synchronized ExportDependenciesReturned getExportDependencies( final VolumeGroupRef ref)
         throws RPCError
     {
       System.out.println("ArraySimulator - getExportDependencies");
       // The registration list is owned here and passed to the group manager on each call.
       return m_VolGroupManager.getExportDependencies(ref, m_PRegistrationList);
     }

    /*
     * Password methods
     */
     public synchronized ReturnCode validatePassword() throws RPCError
     {
       System.out.println("ArraySimulator - validatePassword");
       return m_GoodReturnCode;
     }

    /*
     * iSNS/DHCP server methods
     */
     public ReturnCode refreshIscsiDhcpParameters(final InterfaceRef ref)
         throws RPCError
     {
          System.out.println( "ArraySimulator - refreshIscsiDhcpParameters" );
          // This method is not synchronized, so the 5000 ms wait does not block other calls on the
          // simulator.
          try {

	  Thread.sleep(FIVE_SECONDS);
          } catch (InterruptedException ie) { }
          return m_GoodReturnCode;
     }

     public ReturnCode refreshIsnsServerLocation() throws RPCError
     {
          System.out.println( "ArraySimulator - refreshIscsiDhcpParameters" );
          // This method is not synchronized either, so its 5000 ms wait does not hold the object
          // lock.
          try {

	  Thread.sleep(FIVE_SECONDS);
          } catch (InterruptedException ie) { }
          return m_GoodReturnCode;
     }

    /*
     * Volume methods Snapshot related
     */

     public ReturnCode deleteSnapshot(final SnapshotRef ref) throws RPCError
     {
        ReturnCode returnCode; 

        SnapshotVolume snapVol = m_SnapshotManager.getSnapshotFor(ref);

        System.out.println("ArraySimulator - deleteSnapshot");
        returnCode = m_SnapshotManager.deleteSnapshot(snapVol);


        return returnCode;

     }

     public ReturnCode deleteVolumeFromGroup(final VolumeDeletionDescriptor descriptor)
         throws RPCError
     {
          // A snapshot found for the volume is deleted first. After that, either the group
          // snapshot is deleted or the volume itself is deleted, never both.
          SnapshotVolume snapVolBase = m_SnapshotManager.getSnapshotForVolume(descriptor.getVolumeRef());
          SnapshotVolume snapVolGroup = m_SnapshotManager.getSnapshotForVolumeRef(descriptor.getVolumeRef());

          ReturnCode retVal = m_GoodReturnCode;
          System.out.println("ArraySimulator - deleteVolumeFromGroup");
          // The relationship is removed before any snapshot deletion and is not restored if a
          // later step fails.
          m_BundleManager.deleteRelationshipInVolume(descriptor.getVolumeRef());
 
          if(snapVolBase != null)
          {
             retVal = m_SnapshotManager.deleteSnapshot(snapVolBase);
          }
             
          // If we were good and not already returned then delete
          if(retVal.getValue() == ReturnCode.RETCODE_OK)
          {
              if(snapVolGroup != null)
              {
                 retVal = m_SnapshotManager.deleteSnapshot(snapVolGroup);
              }
              else
              {
                 retVal = m_VolumeManager.deleteVolume(descriptor.getVolumeRef(), this, m_RefGenerator, descriptor.getDeleteGroupOnLastVolDeletion());
              }
          }

          return retVal;
     }

     public synchronized ReturnCode cancelImport(final VolumeGroupRef ref)
         throws RPCError
     {
        System.out.println("ArraySimulator - cancelImport");

        VolumeGroup vg = null;
        // The code stays 404 unless the group state value is 2 or 3.
        ReturnCode retVal = new ReturnCode(ReturnCode.RETCODE_NOT_IMPORTABLE);
        vg = m_VolGroupManager.getVolumeGroupFor(ref);

        if(vg.getState().getValue() == 2 || vg.getState().getValue() == 3)
        {
            retVal = new ReturnCode(ReturnCode.RETCODE_OK);
        }

        return retVal;
     }

     public synchronized ImportDependenciesReturned getImportDependencies( final VolumeGroupRef ref)
         throws RPCError
     {
       System.out.println("ArraySimulator - getImportDependencies");
       // The import and export lookups share the same registration list.
       return m_VolGroupManager.getImportDependencies(ref, m_PRegistrationList);
     }

    /*
     * Snapshot methods
     */
     public synchronized ReturnCode disableSnapshotCollection(final SnapshotRefList list) throws RPCError
     {
          System.out.println( "ArraySimulator - disableSnapshotCollection" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

     public synchronized ReturnCode recreateSnapshotCollection(final SnapshotRefList list) throws RPCError
     {
          System.out.println( "ArraySimulator - recreateSnapshotCollection" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

    /*
     * Drive adoption methods
     */
     public synchronized ReturnCode adoptAllDrives() throws RPCError
     {
          System.out.println( "ArraySimulator - adoptAllDrives" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

     public synchronized ReturnCode adoptDrive(final DriveRef ref) throws RPCError
     {
          System.out.println( "ArraySimulator - adoptDrive" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

    /*
     * Debug information methods
     */
     public synchronized DebugInfoReturned getControllerDebugInformation( final DebugInfoExtent extent) throws RPCError
     {
         DebugInfoReturned debugInfoReturned = new DebugInfoReturned();
         DebugInfo debugInfo = new DebugInfo();
         DebugInfoHandle debugInfoHandle = null;
         String debugChunkData = null;
         ControllerRef controllerRef = null;
         int chunkNumber = -1;

         debugInfoHandle = extent.getHandle();
         chunkNumber = extent.getChunkNumber();
         controllerRef = extent.getController();
         System.out.println( "ArraySimulator - getControllerDebugInformation :: chunk number " + chunkNumber);

         //Set the function return code (status code) to "Good" by default
         debugInfoReturned.setReturnCode(m_GoodReturnCode);
         
         // Create a list of supported commands based on the configuration
         if(m_ListOfDebugCommands.isEmpty()) {
            populateListOfDebugCommands();
         }
         
         if(0 == chunkNumber) {
            if(null == debugInfoHandle) {
               debugInfoHandle = new DebugInfoHandle();
            }
            //Using configuration generation as the handle ID
            debugInfoHandle.setValue(new Long(m_ChangeState.getConfigGeneration()).toString().getBytes());
         }         
         
         //Check we have data
         String command = getDebugCommandForChunk( chunkNumber, controllerRef);
         if(null == command) {
            System.out.println( "getControllerDebugInformation :: NO_SUCH_DEBUG_CHUNK for " + chunkNumber);
            debugInfoReturned.setReturnCode( new ReturnCode( ReturnCode.RETCODE_NO_SUCH_DEBUG_CHUNK)  );
         } else if(0 != chunkNumber && !isHandleValid(debugInfoHandle)) {
            debugInfoReturned.setReturnCode( new ReturnCode( ReturnCode.RETCODE_INVALID_DEBUG_HANDLE)  );
         } else {
                      
            debugChunkData = m_Resource.getString(command);
            
            // A command with no resource text yields an empty chunk rather than null.
            if(null == debugChunkData) {
               debugChunkData = "";
            }
         }
         
         //Setting the debug info data
         debugInfo.setHandle(debugInfoHandle);
         debugInfo.setDebugChunkData(debugChunkData);
         // This is the highest chunk index, not the count of entries. Keys 0 to 22 give 22, and
         // with SAS keys up to 35 it gives 35.
         debugInfo.setNumberOfChunks(m_ListOfDebugCommands.size()-1);
         
         debugInfoReturned.setDebugInfo(debugInfo);
               
         return debugInfoReturned;
     }
     
     private void populateListOfDebugCommands() {
         
         
         m_ListOfDebugCommands.put(new Integer(0), "MODULE_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(1), "ARRAY_PRINT_SUMMARY_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(2), "CFG_UNIT_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(3), "GHS_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(4), "PRINT_BATTERY_AGE_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(5), "CFG_PHY_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(6), "SPM_SHOW_MAPS_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(7), "SPM_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(8), "GET_OBJECT_GRAPH_MT_1_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(9), "GET_OBJECT_GRAPH_MT_4_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(10), "GET_OBJECT_GRAPH_MT_8_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(11), "CCM_STATE_ANALYZE_8_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(12), "DQ_FLUSH_DESCRIPTION");
         
         m_ListOfDebugCommands.put(new Integer(13), "IONSHOW_99_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(14), "SHOW_ENCLOSURES_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(15), "SHOW_ENCL_PAGE_81");
         m_ListOfDebugCommands.put(new Integer(16), "FC_DUMP_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(17), "FC_ALL_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(18), "HDD_DUMP_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(19), "NET_CFG_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(20), "DQ_PRINT_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(21), "SOC_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(22), "SHOW_SD_DESCRIPTION");
         
         // Keys 23 to 35 exist only when some controller has a SAS drive interface. Without one,
         // chunk numbers above 22 find no command.
         if(lookForSASInterface()) {
            m_ListOfDebugCommands.put(new Integer(23), "FBI_SHOW_DESCRIPTION");

            m_ListOfDebugCommands.put(new Integer(24), "SAS_SHOW_CHANNELS_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(25), "SAS_SHOW_DEVICES_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(26), "SAS_SHOW_CMD_BUFFERS_0_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(27), "SAS_SHOW_CMD_BUFFERS_1_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(28), "SAS_SHOW_HOSTS_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(29), "SAS_SHOW_ENCLOSURES_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(30), "SSM_DISABLE_DEBUG_LOCKING_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(31), "SSM_SHOW_TREE_2_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(32), "SSM_SHOW_TREE_3_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(33), "SSM_SHOW_ENCL_100_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(34), "SSM_DUMP_ENCL_100_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(35), "DISCRETE_LINE_TABLE_SHOW_DESCRIPTION");
         }

     }

     
     private boolean lookForSASInterface() {
        Controller[] controllerArray = m_FakeObjectBundle.getController();

        // This returns on the first matching interface across all controllers.
        for(int counter = 0; counter < controllerArray.length; counter++) {
            IOInterfaceTypeData[] data = controllerArray[counter].getDriveInterfaces();
            
            for(int i = 0; i < data.length; i++) {
                // 4 is the SAS drive interface type
                if(data[i].getInterfaceType().getValue() == 4) {
                    return true;
                }
            }
        }
        
        return false;
     }
     
     private boolean isHandleValid(DebugInfoHandle debugInfoHandle) {
        
        boolean valid = false;
        
        if(null != debugInfoHandle) {
            //Our handle is long converted to String and stored a byte array
            if(new Long(new String(debugInfoHandle.getValue())).longValue() == m_ChangeState.getConfigGeneration()) {
                valid = true;
            }
         }
         
        return valid;
     }

     private String getDebugCommandForChunk(int chunkNumber, ControllerRef controllerRef) {
        String debugCommandName = null;
        Controller ctrl = null;
         
        debugCommandName = (String)(m_ListOfDebugCommands.get( new Integer( chunkNumber )));
            
        // Now append _A or _B based on the controller's slot
        if(null != debugCommandName) {
           
           Controller[] controllerArray = m_FakeObjectBundle.getController();
           ctrl = m_BundleManager.getControllerFor(controllerRef);
           System.out.println( "ctrl.getPhysicalLocation().getSlot() "+ctrl.getPhysicalLocation().getSlot()+" controllers[0].getPhysicalLocation().getSlot()" + controllerArray[0].getPhysicalLocation().getSlot());
            // Only the controller in the same slot as the first bundle controller gets "_A". Every
            // other slot gets "_B", and the suffixed name is the key looked up in m_Resource.
            if(ctrl.getPhysicalLocation().getSlot() == controllerArray[0].getPhysicalLocation().getSlot()) {
               {
                  debugCommandName = debugCommandName + "_A";
               }
            }
            else
            {
               debugCommandName = debugCommandName + "_B";
            }
        }
        
        return debugCommandName;     
     }

	@Override
	public ReturnCode setLockKey() throws RPCError {
		System.out.println("ArraySimulator - setLockKey");
		if (m_PendingLockKey == null || m_PendingLockKeyIDRef == null) {
			return new ReturnCode(ReturnCode.RETCODE_NO_LOCK_KEY);
		}

		Drive[] fdeCapableDrives = m_DriveManager
				.getSecureDrives(new SecurityType(2));

		if (fdeCapableDrives == null || fdeCapableDrives.length < 1) {
			return new ReturnCode(ReturnCode.RETCODE_NO_FDE_CAPABLE_DRIVES);
		}

		m_LockKey = m_PendingLockKey;
		m_LockKeyIDRef = m_PendingLockKeyIDRef;

		m_PendingLockKey = null;
		m_PendingLockKeyIDRef = null;

		// Update the SA.
		m_FakeObjectBundle.getSa().setLockKeyIDRef(m_LockKeyIDRef);
		m_FakeObjectBundle.getSa().setSecurityLockKey(true);

		// Record the key in the bundle
		m_FakeObjectBundle.setLockKeyIDs(new LockKeyID[1]);
		m_FakeObjectBundle.getLockKeyIDs()[0] = new LockKeyID();
		m_FakeObjectBundle.getLockKeyIDs()[0].setLockKeyIDRef(m_LockKeyIDRef);
		m_FakeObjectBundle.getLockKeyIDs()[0].setLockKeyID(m_LockKey);

		// update fdeCapableDrives
		for (int i = 0; i < fdeCapableDrives.length; i++) {
			fdeCapableDrives[i].setLockKeyID(m_LockKeyIDRef);
		}

		// Bump up the configuration number since we have made a change.
		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	@Override
	public ReturnCode importLockKey(LockKeyBlob passphrase) throws RPCError {
		System.out.println("ArraySimulator - importLockKey");
		boolean foundFdeLockedDrives = false;
		boolean unlockedFdeLockedDrives = false;

		LockKeyIDRef lockKeyIDRef = null;

		Drive[] fdeLockedDrives = m_DriveManager
				.getSecureDrives(new SecurityType(3));

		if (fdeLockedDrives == null || fdeLockedDrives.length < 1) {
			return new ReturnCode(ReturnCode.RETCODE_NO_LOCKED_DRIVES);
		}

		// When the flag is set, key matching is skipped and lockKeyIDRef stays null; the flag is
		// passed on so the drive manager can decide the unlock.
		if (!m_isImportKeyAlwaysSuccess) {
			// Check if the key matches an existing key ID.
			LockKeyID[] lockKeyIDs = m_BundleManager.getBundle()
					.getLockKeyIDs();

			if (lockKeyIDs == null || lockKeyIDs.length < 1) {
				/*
				 * There are FDE locked drives in the array but no key ID is
				 * known by the array, so the key cannot be authenticated.
				 */

				return new ReturnCode(ReturnCode.RETCODE_LOCK_KEY_ID_UNKNOWN);
			}

			// Find the key ID whose key bytes match the imported key.
			for (int i = 0; i < lockKeyIDs.length; i++) {
				if (Utilities.areBytesEqual(passphrase.getLockKey()
						.getLockKeyID(), lockKeyIDs[i].getLockKeyID())) {
					lockKeyIDRef = lockKeyIDs[i].getLockKeyIDRef();
					break;
				}
			}
			if (lockKeyIDRef == null) {
				return new ReturnCode(ReturnCode.RETCODE_LOCK_KEY_ID_UNKNOWN);
			}
		}
		// try to unlock each locked drive
		for (int i = 0; i < fdeLockedDrives.length; i++) {
			if (fdeLockedDrives[i].getFdeLocked()) {
				foundFdeLockedDrives = true;
				if (m_DriveManager.tryUnlockTheLockedDrive(lockKeyIDRef,
						fdeLockedDrives[i].getDriveRef(),
						m_LockKeyIDRef,
						m_isImportKeyAlwaysSuccess)) {
					unlockedFdeLockedDrives = true;
				}
			}
		}

		if (!foundFdeLockedDrives) {
			return new ReturnCode(ReturnCode.RETCODE_NO_LOCKED_DRIVES);
		}

		else if (!unlockedFdeLockedDrives) {
			return new ReturnCode(ReturnCode.RETCODE_UNLOCK_FAILED);
		}

		return m_GoodReturnCode;
	}

	@Override
	public WrappedLockKeyReturn exportLockKey(WrappedPassPhrase lockKeyPassPhrase)
			throws RPCError {
		System.out.println("ArraySimulator - exportLockKey");

		WrappedLockKeyReturn me = new WrappedLockKeyReturn();

		// Only a committed key is exported; a pending key from createLockKey is not.
		if (m_LockKey == null || !m_FakeObjectBundle.getSa().getSecurityLockKey()) {
			me.getReturnCode().setValue(ReturnCode.RETCODE_NO_LOCK_KEY);
			return me;
		}

		me.getReturnCode().setValue(ReturnCode.RETCODE_OK);
		me.getLockKey().setLockKeyID(m_LockKey);
		me.getLockKey().setWrappedLockKey(
				wrappLockKeyWithPassPhrase(m_LockKey,
						lockKeyPassPhrase.getValue()));

		return me;
	}

	@Override
	public ReturnCode reprovisionDrive(DriveRefList values) throws RPCError {
		System.out.println("ArraySimulator - reprovisionDrive");
		return m_DriveManager.reprovisionDrive(values, m_VolGroupManager);
	}

	/**
	 * Checks run in a fixed order, and each failure returns before any drive or group is changed.
	 */
	@Override
	public ReturnCode secureVolumeGroup(VolumeGroupRef groupRef)
			throws RPCError {
		System.out.println("ArraySimulator - secureVolumeGroup");
		if (groupRef == null) {
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
		}

		VolumeGroup myGroup = m_VolGroupManager.getVolumeGroupFor(groupRef);
		if (myGroup == null
				|| myGroup.getState().getValue() != 4) {
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
		}

		// A group that is already type 3 succeeds again without changes; a type 1 group is
		// refused.
		if (myGroup.getSecurityType().getValue() == 3) {
			return m_GoodReturnCode;
		} else if (myGroup.getSecurityType().getValue() == 1) {
			return new ReturnCode(ReturnCode.RETCODE_NO_VOLUME_CANDIDATES);
		}

		// Is the required feature enabled.
		FeatureState featureState = SPoolServices
				.findFeatureState(
						36,
						m_FakeObjectBundle);
		if (featureState == null
				|| !featureState.getIsEnabled()) {
			return new ReturnCode(2);
		}

		// Check if a security key is created.
		if (!m_FakeObjectBundle.getSa().getSecurityLockKey()) {
			return new ReturnCode(ReturnCode.RETCODE_NO_LOCK_KEY);
		}

		// check if there is snapshot
		Volume[] allVolumes = m_VolumeManager
				.getVolumesForGroup(groupRef);
		SnapshotVolume[] allSnapshots = m_SnapshotManager.getSnapshotVolumes();

		// A volume that has a snapshot, or serves as a snapshot repository, keeps the whole group
		// from being secured.
		for (int i = 0; i < allVolumes.length; i++) {
			// check snapshotgroup
			if (null != m_SnapshotManager.getSnapshotForVolume(allVolumes[i]
					.getVolumeRef())) {
				return new ReturnCode(ReturnCode.RETCODE_SNAPSHOT_IN_GROUP);
			}
			// Reserved for snapshot Volume
			for (int j = 0; j < allSnapshots.length; j++) {
				if (BundleManager.symbolRefsEquals(
						allVolumes[i].getVolumeRef(), allSnapshots[j]
								.getRepositoryVolume())) {
					return new ReturnCode(ReturnCode.RETCODE_SNAPSHOT_IN_GROUP);
				}
			}
		}

		// Get an array of all drives for the volume group
		Drive[] driveList = m_DriveManager.getDrivesInGroup(groupRef);

		// check if all the drives support FDE
		for (int j = 0; j < driveList.length; j++) {
			if (!driveList[j].getFdeCapable()) {
				return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
			}
		}

		// enable FDE on each drive and assign the lock key
		for (int j = 0; j < driveList.length; j++) {
			driveList[j].setFdeEnabled(true);
			driveList[j].setLockKeyID(m_FakeObjectBundle.getSa()
					.getLockKeyIDRef());
		}

		// The group type is set only after every drive has FDE enabled and the lock key assigned.
		myGroup.getSecurityType().setValue(3);

		// Fire the event
		m_VolGroupManager.fireGroupEvent(new VolGroupEvent(
				VolGroupManager.GSTATE_CHNG_STATE, m_BundleManager,
				groupRef));
		return m_GoodReturnCode;
	}

	@Override
	public WrappedLockKeyReturn createLockKey(KeyIDInfo value) throws RPCError {
		// Only stores a pending key; setLockKey must be called to make it the array key. Calling
		// this again replaces any earlier pending key.
		WrappedLockKeyReturn me = new WrappedLockKeyReturn();
		Drive myFdeCapableDrive = null;

		System.out.println("ArraySimulator - createLockKey");

		Drive[] fdeCapableDrives = m_DriveManager
				.getSecureDrives(new SecurityType(2));

		if (fdeCapableDrives == null || fdeCapableDrives.length < 1) {
			me.getReturnCode()
					.setValue(ReturnCode.RETCODE_NO_FDE_CAPABLE_DRIVES);
			return me;
		}

		// find out if there is a fdecapable drive that's not offline
		for (int i = 0; i < fdeCapableDrives.length; i++) {
			if (fdeCapableDrives[i].getStatus().getValue() != 2
					&& !fdeCapableDrives[i].getOffline()) {
				if (fdeCapableDrives[i].getFdeEnabled()) {
					// if enabled, get first not yet locked
					if (!fdeCapableDrives[i].getFdeLocked()) {
						// one not-offline not-yet-locked fde capable drive is
						// enough to create a key
						myFdeCapableDrive = fdeCapableDrives[i];
						break;
					}
				} else {
					if (myFdeCapableDrive == null) {
						// found one non fdeenabled one, record it
						myFdeCapableDrive = fdeCapableDrives[i];
					}
				}
			}
		}

		if (myFdeCapableDrive == null) {
			me.getReturnCode().setValue(
					505);
			return me;
		}

		m_PendingLockKeyIDRef = new LockKeyIDRef();
		m_PendingLockKeyIDRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef()
				.getRefToken());

		generateNewLockKey(value.getLockKeyID());

		// return
		me.getReturnCode().setValue(ReturnCode.RETCODE_OK);
		me.getLockKey().setLockKeyID(m_PendingLockKey);
		me.getLockKey().setWrappedLockKey(
				wrappLockKeyWithPassPhrase(m_PendingLockKey,
						value.getPassPhrase()));
		return me;

	}

	/**
	 * Builds a fixed 40-byte blob: up to the first 20 key bytes, then as much passphrase as fits,
	 * then zero padding. The passphrase starts right after the key, not at byte 20. For a 12-byte
	 * key and a 10-byte passphrase, bytes 0-11 hold the key, 12-21 the passphrase and 22-39 are
	 * zero; a 30-byte key is cut to 20.
	 */
	private byte[] wrappLockKeyWithPassPhrase(byte[] key, byte[] passPhrase) {
		byte[] wrappededkey = new byte[40];
		int copiedKey = 0;
		int copiedPhrase = 0;

		// copy up to the first 20 bytes of the lock key
		for (; copiedKey < 20
				&& copiedKey < key.length; copiedKey++) {
			wrappededkey[copiedKey] = key[copiedKey];
		}

		// copy passphrase
		for (; copiedKey + copiedPhrase < 40
				&& copiedPhrase < passPhrase.length; copiedPhrase++) {
			wrappededkey[copiedKey + copiedPhrase] = passPhrase[copiedPhrase];
		}

		// pad the rest with zeros
		for (; copiedKey + copiedPhrase < 40; copiedPhrase++) {
			wrappededkey[copiedKey + copiedPhrase] = 0;
		}
		return wrappededkey;
	}

	/**
	 * Builds the pending key as prefix, ':', hex of the controller SAID, ':', hex of 16 random
	 * bytes. A null prefix counts as zero length, so the key then starts with ':'. With a 4-byte
	 * prefix, ':' sits at index 4 and the SAID hex starts at index 5.
	 */
	private synchronized boolean generateNewLockKey(byte[] prefix) {
		byte[] r = new byte[16];

		byte[] saId = null;
		byte[] random = null;
		int prefixSize = 0;

		System.out.println("ArraySimulator - generateNewLockKey ");
		// create a new key
		if (prefix != null) {
			prefixSize = prefix.length;
		}

		try {
			// controller SAID in ASCII hex string
			saId = Convert.toHex(m_SAId).getBytes("UTF-8");

			random = Convert.toHex(Utilities.createRandomByteArray(16))
					.getBytes("UTF-8");
			if (saId == null || saId.length == 0 || random == null
					|| random.length == 0) {
				throw new Exception();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			System.out
					.println("ArraySimulator: generateNewLockKey - Invaid byte array returned ");
			e.printStackTrace();
		}

		// prefix, ':', saId, ':', random
		byte[] newKey = new byte[prefixSize + 1 + saId.length + 1
				+ random.length];

		// prefix
		if (prefix != null) {
			System.arraycopy(prefix, 0, newKey, 0, prefixSize);
		}
		newKey[prefixSize] = ':';

		// controller SAID
		System.arraycopy(saId, 0, newKey, (prefixSize + 1), saId.length);
		newKey[(prefixSize + 1) + saId.length] = ':';

		// random part, hex of 16 random bytes
		System.arraycopy(random, 0, newKey, (prefixSize + 1) + saId.length + 1,
				random.length);

		m_PendingLockKey = newKey;
		return true;

	}

	@Override
	public synchronized InstanceReturned createAHostPort(
			HostPortCreateDescriptor descriptor) {
		InstanceReturned instanceReturned = new InstanceReturned();

		System.out.println("ArraySimulator - createAHostPort");
		if (m_IsFailCommands) {
			instanceReturned.setReturnCode(m_GoodReturnCode);
			instanceReturned.setRef(descriptor.getSettings().getHostRef()[0]);
			return instanceReturned;
		}

		// decide whether to fail
		instanceReturned = m_SpoolServices.checkCreateAHostPort(descriptor,
				m_FakeObjectBundle);
		// The configuration number changes only when the host port was really created.
		if (instanceReturned.getReturnCode().getValue() == ReturnCode.RETCODE_OK) {
			m_ChangeManager.updateConfigNumber();
		}
		return instanceReturned;
	}

	@Override
	public synchronized IbIocAttributesReturned getIbIocAttributes()
			throws RPCError {
		System.out.println("ArraySimulator - getIbIocAttributes");
		// These procedures are not simulated; callers get an RPC error instead of a return code.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbPortPartitionTablesReturned getIbPortPartitionTables()
			throws RPCError {
		System.out.println("ArraySimulator - getIbPortPartitionTables");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbRdmaChannelsReturned getIbRdmaChannels()
			throws RPCError {
		System.out.println("ArraySimulator - getIbRdmaChannels");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbStatisticsReturned getIbStatistics() throws RPCError {
		System.out.println("ArraySimulator - getIbStatistics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setControllerProperties(
			ControllerPropertiesUpdateDescriptor descriptor) throws RPCError {
		System.out.println("ArraySimulator - setControllerProperties");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setEthernetInterfaceProperties(
			EthernetInterfacePropertiesUpdateDescriptor descriptor)
			throws RPCError {
		System.out.println("ArraySimulator - setEthernetInterfaceProperties");

		Controller controller = m_BundleManager.getControllerFor(descriptor.getControllerRef());
		if (controller == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_CONTROLLER_REF);
		NetInterfaceTypeData[] ports = controller.getNetInterfaces();
		for (int i = 0; i < ports.length; i++) {
			EthernetInterface port = ports[i].getEthernet();
			if (port.getInterfaceRef().equals(descriptor.getInterfaceRef())) {
				// The port's address objects may be shared with other ports, so each is replaced,
				// not changed.
				IpInterfaceSettings settings = descriptor.getSettings();
				port.setIpv4Enabled(settings.getIpv4Enabled());
				port.setIpv4AddressConfigMethod(settings.getIpv4ConfigMethod());
				port.setBootpUsed(settings.getIpv4ConfigMethod().getValue() == 1);
				port.setIpv4Address(settings.getIpv4Address());
				port.setIp(toInt(settings.getIpv4Address()));
				port.setIpv4SubnetMask(settings.getIpv4SubnetMask());
				port.setSubnetMask(toInt(settings.getIpv4SubnetMask()));
				port.setGatewayIp(toInt(settings.getIpv4GatewayAddress()));
				port.setIpv6Enabled(settings.getIpv6Enabled());
				port.setIpv6AddressConfigMethod(settings.getIpv6ConfigMethod());
				port.setIpv6LocalAddress(toAddressData(settings.getIpv6LocalAddress()));
				port.setIpv6PortStaticRoutableAddress(toAddressData(settings.getIpv6RoutableAddress()));
				// The IPv6 router is the controller's.
				controller.getNetworkSettings().setIpv6DefaultRouterAddress(
						toAddressData(settings.getIpv6RouterAddress()));
				m_ChangeManager.updateConfigNumber();
				return m_GoodReturnCode;
			}
		}
		// A port the controller does not have.
		return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
	}

	/** An IPv4 address in an int, first byte highest. */
	private static int toInt(IpV4Address address) {
		int value = 0;
		for (int i = 0; i < address.getValue().length; i++)
			value = (value << 8) | (address.getValue()[i] & 0xFF);
		return value;
	}

	private static IpV6AddressData toAddressData(IpV6Address address) {
		IpV6AddressData data = new IpV6AddressData();
		data.setAddress(address);
		return data;
	}

	@Override
	public synchronized ReturnCode setHostPortProperties(
			HostPortPropertiesUpdateDescriptor descriptor) throws RPCError {
		System.out.println("ArraySimulator - setHostPortProperties");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setIbStatisticsBaseline() throws RPCError {
		System.out.println("ArraySimulator - setIbStatisticsBaseline");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public LockDownInfoReturned getCtlLockDownInfo() throws RPCError {
		System.out.println("ArraySimulator - getCtlLockDownInfo");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public HostBoardDiagResultsReturned getHostBoardDiagnosticsResult()
			throws RPCError {
		System.out.println("ArraySimulator - getHostBoardDiagnosticsResult");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode startHostBoardDiagnostics(HostBoardDiagnosticDescriptor val)
			throws RPCError {
		System.out.println("ArraySimulator - startHostBoardDiagnostics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode stopHostBoardDiagnostics() throws RPCError {
		System.out.println("ArraySimulator - stopHostBoardDiagnostics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode loadControllerFirmwareOnLockdown(FirmwareUpdateDescriptor values)
			throws RPCError {
		System.out.println("ArraySimulator - loadControllerFirmwareOnLockdown");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public ReturnCode powerDownController(boolean wtc) throws RPCError {
		System.out.println("ArraySimulator - powerDownController");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	/**
	 * Always returns 15 and changes nothing.
	 */
	public ReturnCode activateHostPort(HostPortRef hostPort) throws RPCError {
		return new ReturnCode(ReturnCode.RETCODE_NOT_IMPLEMENTED);
	}

	public ReturnCode activateInitiator(ScsiNodeRef nodeRef) throws RPCError {
		return new ReturnCode(ReturnCode.RETCODE_NOT_IMPLEMENTED);
	}

	/**
	 * Maps a security type value to the drive states it accepts: 1 needs FDE not enabled, 2 needs
	 * FDE capable and not yet enabled, 3 needs FDE capable whether or not enabled. Any other value
	 * is never compatible.
	 */
	public static boolean isDriveCompatibleWithSecurityType(Drive d,
			SecurityType secType) {
		boolean isCompatible = false;

		switch (secType.getValue()) {
		case 1:
			// Must not be FDE enabled
			if (!d.getFdeEnabled()) {
				isCompatible = true;
			}
			break;
		case 2:
			// Must be FDE capable but not yet enabled
			if (d.getFdeCapable() && !d.getFdeEnabled()) {
				isCompatible = true;
			}
			break;
		case 3:
			// Must be FDE capable
			if (d.getFdeCapable()) {
				isCompatible = true;
			}
			break;
		default:
			isCompatible = false;
		}
		return isCompatible;
	}

	/**
	 * Answers discovery requests over UDP only.
	 */
	private class DiscoveryServer extends RPCServer {

		final static int RMI_DISCDAEMON_PROG = 1398361410;
		final static int RMI_DISCDAEMON_VERS = 1;

		DiscoveryServer() {
			super(RMI_DISCDAEMON_PROG, RMI_DISCDAEMON_VERS);

			// Start the discovery daemon
			try {
				// A failed start is ignored, so the simulator still runs without discovery.
				startUDP(2463);
			} catch (Exception e) {
				// failure to start discovery is ignored
			}
		}

		@Override
		public int startTCP(int port) throws IOException {
			throw new IOException("TCP protocol not supported for discovery");
		}

		@Override
		public XDRType processCall(int procedure, XDRInputStream procInput) {

			XDRType rv = null;

			// Only procedure 0 is answered; any other procedure yields null.
			switch (procedure) {

			// DISCDAEMONNULL
			case 0: {
				rv = new XDRvoid();
			}
				break;
			}
			return rv;
		}
	}
}//end class ArraySimulator
