package zaltevo.v1050api07.simulator;

/* synthetic class */ class VolumeCandidateManager$1
{

}
