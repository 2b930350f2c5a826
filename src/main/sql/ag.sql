-- Tabelas de integração com o AG (Oracle). Colunas na ordem dos inserts posicionais de DaoAG e DepositosDAOImpl.

create table AG_CONTAS_RECEBER (
	AGCONTASRECEBER_ID number(10) primary key,
	ESTABELECIMENTO varchar2(20),
	CENTRORESULTADOS varchar2(20),
	CLIENTE varchar2(60),
	CLIENTEIDWS varchar2(20),
	RECEITA varchar2(20),
	DOCUMENTO varchar2(40),
	EMISSAO date,
	OBS varchar2(200),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	IDWS varchar2(20),
	TIPOCONTARECEBER number(1),
	DATAINICIO date,
	DATAFIM date,
	FECHAMENTOCNTCORRENTE_ID number(10)
);

create table AG_VENCIMENTOSDIV_CTAS_RECEBER (
	AGVENCIMENTOSDIVCTASRECEBER_ID number(10) primary key,
	AGCONTASRECEBER_ID number(10),
	DATAVENCIMENTO date,
	VALOR number(14,2),
	TIPODOCUMENTO varchar2(10),
	TITULO varchar2(40),
	AGENTECOBRADOR varchar2(10),
	DESCONTOPREVISTO number(14,2),
	NRBOLETO varchar2(40),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	DATAINICIO date,
	DATAFIM date
);

create table AG_SERVICOS_CTAS_RECEBER (
	AGSERVICOSCTASRECEBER_ID number(10) primary key,
	AGCONTASRECEBER_ID number(10),
	SERVICO varchar2(10),
	MODALIDADE varchar2(10),
	VALOR number(14,2),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	DATAINICIO date,
	DATAFIM date
);

create table AG_VNCTO_CARTAO_CTAS_RECEBER (
	AGVNCTOCARTAOCTASRECEBER_ID number(10) primary key,
	AGCONTASRECEBER_ID number(10),
	REDE varchar2(40),
	BANDEIRA varchar2(40),
	VENCIMENTO date,
	VALOR number(14,2),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	SEQUENCIAL number(10),
	DATAINICIO date,
	DATAFIM date
);

create table AG_BAIXA_VENCTOCARTAO (
	AGBAIXAVENCTOCARTAO_ID number(10) primary key,
	CONTARECEBER_ID varchar2(20),
	SEQUENCIAL number(10),
	DATA date,
	VALOR number(14,2),
	VALORTAXA number(14,2),
	LAN_CONTAFINANCEIRA varchar2(20),
	LAN_HISTORICO varchar2(200),
	LAN_CRD_TAXA varchar2(20),
	QUITADO number(1),
	IDWS varchar2(20),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	DATAINICIO date,
	DATAFIM date
);

create table AG_ADIANTAMENTO_CLIENTE (
	AGADIANTAMENTOCLIENTE_ID number(10) primary key,
	CLIENTE varchar2(60),
	ESTABELECIMENTO varchar2(20),
	CENTRORESULTADOS varchar2(20),
	CONTADESPREC varchar2(20),
	CONTAFINANCEIRA varchar2(20),
	DATA date,
	VALOR number(14,2),
	IDWS varchar2(20),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	CLIENTECNPJCPF varchar2(20),
	CLIENTEIDWS varchar2(20),
	OBSERVACAO varchar2(200),
	DATAINICIO date,
	DATAFIM date
);

create table AG_DEV_ADIANTAMENTO_CLIENTE (
	AGDEVADIANTAMENTOCLIENTE_ID number(10) primary key,
	CLIENTE varchar2(60),
	ESTABELECIMENTO varchar2(20),
	CENTRORESULTADOS varchar2(20),
	CONTADESPREC varchar2(20),
	CONTAFINANCEIRA varchar2(20),
	DATA date,
	VALOR number(14,2),
	IDWS varchar2(20),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	CLIENTECNPJCPF varchar2(20),
	CLIENTEIDWS varchar2(20),
	OBSERVACAO varchar2(200),
	AGCONTASRECEBER_ID number(10),
	DATAINICIO date,
	DATAFIM date
);

create table AG_DEPOSITOS_DIVERSOS (
	AGDEPOSITOSDIVERSOS_ID number(10) primary key,
	DATADEPOSITO date,
	CREIDWS varchar2(20),
	IDWS varchar2(20),
	REFERENCIABANCO varchar2(60),
	SEQUENCIAL number(10),
	SEQUENCIALVENCIMENTO number(10),
	VALOR number(14,2),
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	DATAINICIO date,
	DATAFIM date,
	BANCONUMERO varchar2(10),
	AGENCIA varchar2(20),
	CC varchar2(20)
);

create table AG_CONTAS_PAGAR (
	AGCONTASPAGAR_ID number(10) primary key,
	ESTABELECIMENTO varchar2(20),
	CENTRORESULTADOS varchar2(20),
	FORNECEDORIDWS varchar2(20),
	DESPESA varchar2(20),
	DOCUMENTO varchar2(40),
	EMISSAO date,
	DTENTRADA date,
	INDINTEGRADO number(1) default 0,
	FECINTEGRACION date,
	MOTIVONAOINTEGRADO varchar2(4000),
	IDWS varchar2(20),
	DATAINICIO date,
	DATAFIM date,
	ISSBASE number(14,2),
	ISSVALOR number(14,2),
	MESANOCOMP varchar2(10),
	COMISSAO_ID number(10)
);

create table AG_VENCIMENTOS_CTAS_PAGAR (
	AGVENCIMENTOSCTASPAGAR_ID number(10) primary key,
	AGCONTASPAGAR_ID number(10),
	VENCIMENTO date,
	VALOR number(14,2),
	SEQUENCIAL number(10),
	TITULO varchar2(40),
	DATAINICIO date,
	DATAFIM date
);

create sequence AG_CONTAS_RECEBER_SEQ start with 1;
create sequence AG_CONTAS_PAGAR_SEQ start with 1;
create sequence AG_VNCTCARTAOCTAS_RECEBER_SEQ start with 1;
create sequence AG_VENCDIVCTAS_RECEBER_SEQ start with 1;
create sequence AG_SERVICOS_CTAS_RECEBER_SEQ start with 1;
create sequence AG_BAIXA_VENCTOCARTAO_SEQ start with 1;
create sequence AG_ADIANTAMENTO_CLIENTE_SEQ start with 1;
create sequence AG_DEVADIANTAMENTO_CLIENTE_SEQ start with 1;
create sequence AG_VENCIMENTOS_CTAS_PAGAR_SEQ start with 1;
create sequence AG_DEPOSITOS_DIVERSOS_SEQ start with 1;
